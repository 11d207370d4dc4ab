package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The server stand-in's data: one collection per seed file of stubs/server/data/seed (a JSON array in
 * the shape of the app's beans), loaded when first asked for and changed by the requests that post.
 */
public final class Store {
    private final JsonObject data = new JsonObject();

    /** A collection by name, from seed/NAME.json; an empty one when no seed file has that name. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            try (InputStream in = Store.class.getResourceAsStream("/stub/seed/" + name + ".json")) {
                data.add(name, in == null ? new JsonArray()
                        : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("seed data unreadable: " + name, e);
            }
        }
        return data.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    public synchronized void add(String name, JsonObject item) {
        list(name).add(item);
    }

    /** Items [from, from + size) of a list, as the paged endpoints return them. */
    public static <T> List<T> page(List<T> all, int from, int size) {
        return all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + size, all.size()));
    }
}
