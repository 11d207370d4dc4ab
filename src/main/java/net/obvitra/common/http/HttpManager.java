/*
 * Wraps one OkHttpClient, one Gson and a main-looper Handler behind a lazily created singleton.
 * The sync methods build a request with buildGet or buildPost, as a query string, a form or a JSON
 * body, run it on the calling thread and, in the typed overloads, pass the Response to parse. The
 * async methods build the same requests, tagged with an optional Context, and hand them to
 * enqueue. enqueue calls onStart, reads the body on an OkHttp thread and posts the result to the
 * main thread unless the call was cancelled. stopRequests uses the tag to cancel a screen's calls.
 */
package net.obvitra.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One OkHttp client for the whole app. Sync methods block the calling thread; async methods call
 * onStart on the calling thread and deliver onResponse / onFailure on the main thread.
 * Parameters with a null value are left out of the request.
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpManager sInstance;

    /**
     * Every call goes through this client's dispatcher, which is what stopRequests searches.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Gson mGson = new Gson();

    private HttpManager() {
    }

    /**
     * Synchronized so concurrent first calls create a single client.
     */
    public static synchronized HttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpManager();
        }
        return sInstance;
    }

    /*************************************** 同步请求 *********************************************/

    public Response getSync(String url, Map<String, Object> params) throws IOException {
        // The returned Response is still open; the caller must read and close its body.
        return mClient.newCall(buildGet(url, params, null)).execute();
    }

    public <T> T getSync(String url, Map<String, Object> params, Type type) throws IOException {
        return parse(getSync(url, params), type);
    }

    public Response postSyncByForm(String url, Map<String, Object> params) throws IOException {
        return mClient.newCall(buildPost(url, buildForm(params), null, null)).execute();
    }

    public <T> T postSyncByForm(String url, Map<String, Object> params, Type type) throws IOException {
        return parse(postSyncByForm(url, params), type);
    }

    public Response postSyncByJson(String url, Map<String, Object> params,
            Map<String, String> headers) throws IOException {
        // Gson turns the map into a JSON object, for example {"id":5}.
        RequestBody body = RequestBody.create(JSON, mGson.toJson(params));
        return mClient.newCall(buildPost(url, body, headers, null)).execute();
    }

    public <T> T postSyncByJson(String url, Map<String, Object> params, Map<String, String> headers,
            Type type) throws IOException {
        return parse(postSyncByJson(url, params, headers), type);
    }

    /**
     * Blocks until the whole body is written to destPath. Progress is reported on the calling
     * thread after each chunk.
     */
    public void syncDownloadFile(String url, String destPath, ProgressListener listener)
            throws IOException {
        // Sent without a tag, so stopRequests cannot cancel a download.
        Response response = mClient.newCall(buildGet(url, null, null)).execute();
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status fails before destPath is opened, so no file is created.
                throw new IOException("download failed: HTTP " + response.code());
            }
            // contentLength is -1 when the server gives no length, and the listener then gets
            // total -1.
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(destPath);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int len;
                // Reads may return fewer than 8192 bytes, so progress steps vary; a 20000-byte
                // body read in full chunks reports 8192, 16384, then 20000.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    if (listener != null) {
                        listener.onProgress(current, total);
                    }
                }
                out.flush();
            } finally {
                // Closed even when a write fails, which leaves a partial file at destPath.
                out.close();
            }
        } finally {
            // The body is closed on every path, including the HTTP error.
            body.close();
        }
    }

    /*************************************** 异步请求 *********************************************/

    public void getAsync(String url, HttpCallBack callBack) {
        // Untagged, so it cannot be cancelled through stopRequests.
        enqueue(buildGet(url, null, null), callBack);
    }

    public void getAsync(String url, HttpCallBack callBack, Context context) {
        enqueue(buildGet(url, null, context), callBack);
    }

    public void getAsync(String url, Map<String, Object> params, HttpCallBack callBack,
            Context context) {
        enqueue(buildGet(url, params, context), callBack);
    }

    public void postAsyncByForm(String url, Map<String, Object> params, HttpCallBack callBack) {
        enqueue(buildPost(url, buildForm(params), null, null), callBack);
    }

    public void postAsyncByForm(String url, Map<String, Object> params, HttpCallBack callBack,
            Context context) {
        enqueue(buildPost(url, buildForm(params), null, context), callBack);
    }

    /**
     * With isDelete the same form is sent as a DELETE to url instead of a POST.
     */
    public void postAsyncByForm(String url, Map<String, Object> params, HttpCallBack callBack,
            boolean isDelete, Context context) {
        if (!isDelete) {
            postAsyncByForm(url, params, callBack, context);
            return;
        }
        // Same form and tag as the POST overload; only the method changes to DELETE.
        Request request = new Request.Builder().url(url).tag(context)
                .delete(buildForm(params)).build();
        enqueue(request, callBack);
    }

    /**
     * Cancels the queued and running requests started with the given tag (the Context passed to
     * the async methods). Their callbacks are not delivered.
     */
    public void stopRequests(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // Both lists are searched because a call may still be waiting or already in flight.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /*************************************** 内部方法 *********************************************/

    private void enqueue(Request request, final HttpCallBack callBack) {
        // onStart runs synchronously on the caller's thread before the request is queued.
        callBack.onStart();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A cancelled call fails with an IOException; it is dropped so stopped screens get
                // no callback.
                if (call.isCanceled()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // Code and URL are read now because the response is closed before the main-thread
                // post runs.
                final int code = response.code();
                final String url = call.request().url().toString();
                final String body;
                try {
                    // The whole body is read as a String on the OkHttp thread; non-2xx replies
                    // still reach onResponse with their code.
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed read goes through the same path as a network failure, including the
                    // cancel check and the main-thread post.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closed whether or not the read succeeded.
                    response.close();
                }
                // Checked again because the call may be cancelled while its body is being read.
                if (call.isCanceled()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(call, body, code, url);
                    }
                });
            }
        });
    }

    private Request buildGet(String url, Map<String, Object> params, Object tag) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL; in the async methods
        // this happens before onStart.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // With params {page=2, kw=null}, only page=2 is appended to the query.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return new Request.Builder().url(builder.build()).tag(tag).build();
    }

    private Request buildPost(String url, RequestBody body, Map<String, String> headers, Object tag) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value of the same name.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private FormBody buildForm(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Values are sent as String.valueOf, so an Integer 5 becomes "5" and a Boolean
                    // becomes "true".
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    /**
     * An HTTP error status or a body that is not the expected JSON ends as IOException, the only
     * failure the sync callers handle.
     */
    private <T> T parse(Response response, Type type) throws IOException {
        try {
            if (!response.isSuccessful()) {
                // Error statuses fail before the body is read.
                throw new IOException("HTTP " + response.code() + " " + response.request().url());
            }
            return mGson.fromJson(response.body().string(), type);
        } catch (JsonParseException e) {
            // A JSON parse error is wrapped, so the caller handles only IOException.
            throw new IOException(e);
        } finally {
            // The response is closed on every path, including a successful parse.
            response.close();
        }
    }
}
