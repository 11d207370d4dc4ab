package net.obvitra.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串解析
 */
public class StrParseUtil {

    /**
     * 0 when the text is null or not a whole number.
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Splits on the literal separator. null gives an empty list; "" gives one empty entry.
     */
    public static List<String> splitByOperator(String str, String operator) {
        if (str == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(str.split(Pattern.quote(operator))));
    }

    /**
     * Hides the middle four digits of an 11-digit number, e.g. 13812345678 -> 138****5678. Other
     * values are shown as they are, null as "".
     */
    public static String getShowPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
