/*
 * Checks text against a precompiled phone-number pattern; null is rejected.
 */
package net.obvitra.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularExpressionUtil {
    /**
     * Anchored: "1", a digit 3 to 9, then exactly nine digits.
     */
    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否是手机号: 11 digits starting with 13 to 19.
     */
    public static boolean isCellphone(String str) {
        return str != null && CELLPHONE.matcher(str).matches();
    }
}
