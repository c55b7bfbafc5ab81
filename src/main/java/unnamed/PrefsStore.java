/*
 * Every read and write uses the same private file, and a missing key reads as "". Writes use
 * apply, so reads see them at once and they reach the disk later.
 */
package unnamed;

import android.content.Context;

/**
 * String settings of the app, kept in one SharedPreferences file. The fetched app data is saved
 * here field by field.
 */
public class PrefsStore {
    public static final String FILE = "prefs_store";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
