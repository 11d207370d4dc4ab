package net.obvitra.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All values live in one SharedPreferences file. Booleans, ints and strings are stored as such;
 * any other value is Java-serialized and kept as a Base64 string.
 */
public class PreferencesUtil {
    private static final String NAME = "common_preferences";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setPreferences(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // A subList view is not Serializable, so lists are copied first.
            if (value instanceof List) {
                value = new ArrayList<Object>((List<?>) value);
            }
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(value);
                oos.close();
                editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
            } catch (Exception e) {
                // The value is not serializable: the old value stays.
                e.printStackTrace();
                return;
            }
        }
        editor.apply();
    }

    public static boolean getBooleanPreferences(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static int getIntPreferences(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    /**
     * Gives "" when the key is absent.
     */
    public static String getStringPreferences(Context context, String key) {
        return getStringPreferences(context, key, "");
    }

    public static String getStringPreferences(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * Reads back a value stored as a serialized object, or null when there is none or it cannot
     * be read.
     */
    public static Object getPreferences(Context context, String key) {
        String data = getSp(context).getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
