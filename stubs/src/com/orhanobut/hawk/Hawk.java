/*
 * Stand-in for Hawk (com.orhanobut.hawk): a key-value store kept in SharedPreferences. Each value
 * is written as its class name and its JSON, so get() gives back an object of the stored type.
 * The app's start calls init(Context).
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class Hawk {

    private static final String SEPARATOR = "##";
    private static final Gson GSON = new Gson();
    private static SharedPreferences prefs;

    private Hawk() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        String text = value.getClass().getName() + SEPARATOR + GSON.toJson(value);
        return prefs().edit().putString(key, text).commit();
    }

    /** The value stored under the key, of the type it was stored with; null if there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        int i = text.indexOf(SEPARATOR);
        try {
            Class<?> type = Class.forName(text.substring(0, i));
            return (T) GSON.fromJson(text.substring(i + SEPARATOR.length()), type);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean remove(String key) {
        return prefs().edit().remove(key).commit();
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("Hawk.init(context) has not been called");
        }
        return prefs;
    }
}
