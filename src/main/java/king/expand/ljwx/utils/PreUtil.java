/*
 * Reads and writes String values in one private SharedPreferences file named by NAME, opening it
 * through the given context on every call.
 */
package king.expand.ljwx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (login state, tokens, location) in one SharedPreferences file.
 */
public class PreUtil {
    private static final String NAME = "ljwx";

    private static SharedPreferences getPre(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPre(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns.
        getPre(context).edit().putString(key, value).commit();
    }
}
