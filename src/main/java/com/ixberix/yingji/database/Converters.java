package com.ixberix.yingji.database;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the picture list of a news detail (mPicUrls) as a JSON array in one TEXT column.
 */
public class Converters {

    private static final Type STRING_LIST = new TypeToken<List<String>>() {
    }.getType();

    @TypeConverter
    public static String fromStringList(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    @TypeConverter
    public static List<String> toStringList(String json) {
        return json == null ? null : new Gson().<List<String>>fromJson(json, STRING_LIST);
    }
}
