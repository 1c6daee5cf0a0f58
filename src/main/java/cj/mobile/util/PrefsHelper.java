package cj.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, kept across starts in one SharedPreferences file.
 */
public class PrefsHelper {
    private static final String FILE = "cj_mobile_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or "" when none is stored
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
