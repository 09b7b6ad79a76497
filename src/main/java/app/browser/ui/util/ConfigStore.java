/*
 * Keeps app settings in a static in-memory Hashtable that mirrors a private SharedPreferences
 * store. GetAllConfig copies every stored entry into the cache, while the SetConfig overloads and
 * ClearConfig update the cache first and then write to preferences with a synchronous commit. The
 * GetConfig overloads read only the cache, so values saved in an earlier run are visible only
 * after GetAllConfig has been called with a Context. Each String or long is kept under its key as
 * the object type that was stored, and reading it back through the getter for the other type fails
 * on the cast.
 */
package app.browser.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.browser.ui.Base64Strings;

import java.util.Hashtable;
import java.util.Map;

public class ConfigStore {

    /**
     * Shared by every caller and never cleared except key by key; Hashtable rejects null keys and
     * values, so a null String value passed to SetConfig throws NullPointerException.
     */
    public static Hashtable<String, Object> cacheConfig = new Hashtable();

    /**
     * Merges rather than replaces: entries already in the cache but absent from preferences stay,
     * and stored entries overwrite cached ones with the same key.
     */
    public static void GetAllConfig(Context context) {
        SharedPreferences preference = context.getSharedPreferences(Base64Strings.decodeString("xathxIlix5zEiWNvbmZpZ2LHnMSJw7zHlMSL"), Context.MODE_PRIVATE);
        Map<String, ?> all = preference.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {

            String key = entry.getKey();
            Object value = entry.getValue();
            cacheConfig.put(key, value);
        }
    }


    //String

    public static void SetConfig(Context context, String key, String value) {
        // The cache is updated before the write, so getters see the new value even if the commit
        // fails.
        cacheConfig.put(key, value);
        SharedPreferences preference = context.getSharedPreferences(Base64Strings.decodeString("x5jHmsSNYsecxIljb25maWdix5zEiWVhxI8="), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Missing or null keys yield the empty string.
     */
    public static String GetConfig(Context context, String key) {
        return GetConfig(context, key, "");
    }

    public static String GetConfig(Context context, String key, String default_value) {
        String result = default_value;
        if (key == null) {
            return result;
        }
        if (cacheConfig.containsKey(key)) {
            // Throws ClassCastException if the key holds a Long written by the long SetConfig.
            result = (String) cacheConfig.get(key);
            return result;
        }
        return result;

    }

    //long
    public static void SetConfig(Context context, String key, long value) {
        cacheConfig.put(key, value);
        SharedPreferences preference = context.getSharedPreferences(Base64Strings.decodeString("w7zHmMSLYsecxIljb25maWdix5zEicO8YcSN"), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static long GetConfig(Context context, String key, long default_value) {
        long result = default_value;
        if (key == null) {
            return result;
        }
        if (cacheConfig.containsKey(key)) {
            // Unboxing cast; throws ClassCastException if the key holds a String.
            result = (long) cacheConfig.get(key);
            return result;
        }
        return result;

    }


    public static void ClearConfig(Context context, String key) {
        // A null key makes Hashtable.remove throw before preferences are touched.
        cacheConfig.remove(key);
        SharedPreferences preference = context.getSharedPreferences(Base64Strings.decodeString("x5bun4jEh2LHnMSJY29uZmlnYsecxInun4hjxIk="), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.remove(key);
        edit.commit();
    }


}
