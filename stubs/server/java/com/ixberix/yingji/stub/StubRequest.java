package com.ixberix.yingji.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** One request as an endpoint sees it: its URL, and its parameters from the query, a form or a JSON body. */
public final class StubRequest {
    public final String method;
    public final HttpUrl url;
    public final String body;
    public final RecordedRequest recorded;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> pathParams = new HashMap<>();

    StubRequest(RecordedRequest recorded, HttpUrl url) {
        this.recorded = recorded;
        this.method = recorded.getMethod();
        this.url = url;
        this.body = recorded.getBody().readUtf8();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String type = String.valueOf(recorded.getHeader("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.parse("http://form/?" + body);
            for (String name : form.queryParameterNames()) {
                params.put(name, form.queryParameter(name));
            }
        } else if (type.startsWith("application/json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
    }

    boolean matchPath(String[] pattern) {
        if (pattern.length == 2 && "*".equals(pattern[1])) {
            return true;
        }
        String[] path = url.encodedPath().split("/", -1);
        if (path.length != pattern.length) {
            return false;
        }
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < path.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                found.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
            } else if (!pattern[i].equals(path[i])) {
                return false;
            }
        }
        pathParams.putAll(found);
        return true;
    }

    /** A query, form or JSON-body parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public JsonObject json() {
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
