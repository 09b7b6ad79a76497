/*
 * Main-thread helpers that share one static Handler bound to the main looper, plus a status-bar
 * colour setter.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.ColorUtils;

public class AppUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static void runInMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once and synchronously; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * A light bar colour gets dark icons (isLightBar true), a dark one light icons.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // Luminance ranges from 0 to 1, so white (1.0) gets dark icons and pure black (0.0) gets
        // light ones.
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, ColorUtils.calculateLuminance(color) > 0.5, color);
    }
}
