/*
 * Builds an uppercase MD5 signature of the data plus a fixed suffix, left-padded toward 32
 * characters.
 */
package com.ixberix.yingji.httpcommon;

public class SignUtils {


    public static String createSign(String data) {
        String s = AppMD5Util.getMD5(data + "SIGN_SALT_PLACEHOLDER").toUpperCase();
        if (s.length() != 32){
            s = "0" +s;
        }
        return s;
    }

}
