/*
 * Hashes text with MD5 as hex; the keyed and alias variants both call the single-argument method.
 */
package net.obvitra.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of UTF-8 text as 32 lowercase hex digits.
 */
public class Md5Util {

    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Two digits per byte, high nibble first; masking with 0xf drops the sign, so byte
                // -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this should not occur.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keyed digest: the MD5 of the data followed by the key.
     */
    public static String md5(String str, String key) {
        return md5(str + key);
    }

    public static String string2MD5(String str) {
        return md5(str);
    }
}
