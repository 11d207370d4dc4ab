/*
 * Turns JSON text into objects with Gson: a shared default instance for plain parsing, or a
 * per-call instance with a custom adapter.
 */
package net.obvitra.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;

/**
 * json 转对象
 */
public class Json2ObjUtil {
    private static final Gson GSON = new Gson();

    public static <T> T json2Obj(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Parses with the given adapter registered for cls.
     */
    public static <T> T json2ObjByType(String json, TypeAdapter<T> adapter, Class<T> cls) {
        // Built anew on each call, so the adapter affects only this parse.
        Gson gson = new GsonBuilder().registerTypeAdapter(cls, adapter).create();
        return gson.fromJson(json, cls);
    }
}
