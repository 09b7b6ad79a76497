/*
 * Reads a boolean from the package-named "_preferences" file and returns the given default when
 * the key is absent.
 */
package app.browser.ui.util;

import android.content.Context;

public class PrefsUtil {

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(key, def);
    }
}
