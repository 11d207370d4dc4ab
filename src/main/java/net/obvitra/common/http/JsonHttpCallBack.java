package net.obvitra.common.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Parses the response body with Gson into getType() and hands the bean to onSuccess. An error
 * status, a body that does not parse, or an empty body goes to onFailure instead, so onSuccess
 * always gets a bean.
 */
public abstract class JsonHttpCallBack<T> extends AbstractHttpCallBack {

    private static final Gson GSON = new Gson();

    public JsonHttpCallBack(String text, boolean needDialog) {
        super(text, needDialog);
    }

    /**
     * The full generic type of T, usually from a TypeToken.
     */
    public abstract Type getType();

    public abstract void onSuccess(Call call, T t);

    @Override
    public void onResponse(Call call, String response, int code, String url) {
        super.onResponse(call, response, code, url);
        T t;
        try {
            if (code >= 400) {
                throw new IOException("HTTP " + code + " " + url);
            }
            t = GSON.fromJson(response, getType());
            if (t == null) {
                throw new IOException("empty response " + url);
            }
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        onSuccess(call, t);
    }
}
