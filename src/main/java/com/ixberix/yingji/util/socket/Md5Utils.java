/*
 * Produces 32-character lowercase hex MD5 digests and builds the upload header token from them.
 * getHeaderMd5 takes the length, the file name and the device id, and for each one reverses it and
 * Base64-encodes it as UTF-8, then trims it. It joins the results with a fixed literal between the
 * length and the file name, and hashes the joined string with md5. The token is sent in the header
 * line of the socket upload, so the steps and their order decide the value the other side
 * receives.
 */
package com.ixberix.yingji.util.socket;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具，将传递进行的字符串加密为32位md5字符串
 */
public class Md5Utils {

    /**
     * Function: md5加密
     */
    public static String md5(String string) {
        // Null or empty input gives "" rather than the digest of an empty string.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0–255: the byte -1 gives "ff", and the byte
                // 10 gives "a", which is padded to "0a", so every byte gives two hex digits.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when no MD5 provider exists.
        return "";
    }

    /**
     * 获取头码：
     * 1. 长度、文件名、设备号分别反转后进行base64编码
     * 2. 以“示例站点”进行拼接
     * 3. 对拼接后的字符串取md5
     */
    public static String getHeaderMd5(String length, String filenName, String deviceId) throws UnsupportedEncodingException {
        StringBuffer sb_length = new StringBuffer(length);
        StringBuffer sb_filenName = new StringBuffer(filenName);
        StringBuffer sb_deviceId = new StringBuffer(deviceId);


        //反转
        String length_first = sb_length.reverse().toString();
        //base64编码
        byte[] length_bytes = Base64.encode(length_first.getBytes("UTF-8"), Base64.DEFAULT);
        // For example, a length of "1024" is reversed to "4201" before encoding; Base64.DEFAULT
        // adds a trailing newline, which the trim() calls below remove.
        String length_last = new String(length_bytes, "UTF-8");


        //反转
        String filenName_first = sb_filenName.reverse().toString();
        //base64编码
        byte[] filenName_bytes = Base64.encode(filenName_first.getBytes("UTF-8"), Base64.DEFAULT);
        String filenName_last = new String(filenName_bytes, "UTF-8");

        //反转
        String deviceId_first = sb_deviceId.reverse().toString();
        //base64编码
        byte[] deviceId_bytes = Base64.encode(deviceId_first.getBytes("UTF-8"), Base64.DEFAULT);
        String deviceId_last = new String(deviceId_bytes, "UTF-8");

        // Order is length, fixed literal, file name, device id, with no separator between the last
        // two parts.
        String md5s = length_last.trim() + "示例站点" + filenName_last.trim() + deviceId_last.trim();

        String result = Md5Utils.md5(md5s);


        //输出“示例站点”的base64编码
        byte[] xbw = Base64.encode("示例站点".getBytes("UTF-8"), Base64.DEFAULT);
        String xbw_last = new String(xbw, "UTF-8");
        System.out.println(xbw_last);

        System.out.println(length_first + "------" + length_last);
        System.out.println(filenName_first + "------" + filenName_last);
        System.out.println(deviceId_first + "------" + deviceId_last);
        return result;
    }
}
