/*
 * Callback contract for an HTTP call: start, response with status and URL, failure, and a busy
 * check.
 */
package net.obvitra.common.http;

import okhttp3.Call;

public interface HttpCallBack {
    void onResponse(Call call, String response, int code, String url);

    void onFailure(Call call, Exception e);

    void onStart();

    boolean isRequesting();
}
