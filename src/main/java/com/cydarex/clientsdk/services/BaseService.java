/*
 * Posts a JSON object to a URL and turns the reply into a Result instead of throwing. A 200 body
 * is parsed with fastjson into the requested type. Any other status gives code -1 with the error
 * body as message, a parse failure gives -2, and a thrown exception gives -1 with its message. The
 * connection is disconnected on every path.
 */
package com.cydarex.clientsdk.services;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cydarex.clientsdk.bean.Result;
import com.cydarex.clientsdk.utils.JsonAndObject;
import com.cydarex.clientsdk.utils.QLog;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class BaseService {

    protected static <T> Result<T> postJsonRequest(String urlString, JSONObject jsonObject,
                                                   TypeReference<Result<T>> resultTypeReference) {
        Result<T> result = null;
        HttpURLConnection http = null;
        try {
            byte[] jsonBytes = jsonObject.toJSONString().getBytes("UTF-8");
            URL url = new URL(urlString);
            http = (HttpURLConnection) url.openConnection();
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Content-Length is the UTF-8 byte count, not the character count, so the body is
            // encoded once up front.
            http.setRequestProperty("Content-Length", String.valueOf(jsonBytes.length));
            http.setConnectTimeout(7000); //set timeout
            OutputStream os = http.getOutputStream();
            os.write(jsonBytes);    //write bytes of json data
            os.flush();
            os.close();
            // getResponseCode blocks for the status; any status but 200, such as 201 or 204, goes
            // to the error branch.
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                BufferedInputStream bis = new BufferedInputStream(http.getErrorStream());
                result = new Result<T>();
                result.setCode(-1);
                result.setMsg(readInStream(bis));
                QLog.w("response failed,code=%d,msg=%s", result.getCode(), result.getMsg());
            } else {
                BufferedInputStream bis = new BufferedInputStream(http.getInputStream());
                String string = readInStream(bis);
                try {
                    // The TypeReference keeps the generic type at runtime so fastjson can build
                    // Result<T>; a malformed body throws here and becomes -2.
                    result = JsonAndObject.json2Object(string, resultTypeReference);
                } catch (Exception e) {
                    QLog.e(e);
                    result = new Result<T>();
                    result.setCode(-2);
                    result.setMsg(e.getLocalizedMessage());
                    QLog.w("response failed,code=%d,msg=%s", result.getCode(), result.getMsg());
                }
            }
        } catch (Exception e) {
            QLog.e(e);
            result = new Result<T>();
            result.setCode(-1);
            result.setMsg(e.getLocalizedMessage());
            QLog.w("response failed,code=%d,msg=%s", result.getCode(), result.getMsg());
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
        return result;
    }

    /*
     * 将输入流转换成字符串
     *
     * @param inputStream
     *            从网络获取的输入流
     * @return 字符串
     */
    private static String readInStream(InputStream inputStream) {
        // \\A matches only at the start of input, so next() returns the whole stream as one token
        // and an empty stream gives an empty string; closing the scanner also closes the stream.
        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
        try {
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            scanner.close();
        }
    }
}
