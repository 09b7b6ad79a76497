package app.browser.ui.util;

import android.content.Context;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScreenInfo {

    public static int screenWidth;

    // Written by the download check on a pool thread, read on the main thread.
    static final Map<String, String> endLocalNames = new ConcurrentHashMap<>();

    public static void showToast(Context context, String msg) {
        AppUtil.runInMainThread(new ToastRunnable(context, msg));
    }

    /**
     * Keeps the file name given by the Content-Disposition header values of this url, e.g.
     * [attachment; filename="a b.apk"].
     */
    public static void putEndLocalName(String url, String contentDisposition) {
        // The lower-cased copy only finds the key, so FILENAME= matches too. The name itself is
        // cut from the original, which keeps its case.
        int start = contentDisposition.toLowerCase(Locale.ROOT).indexOf("filename=");
        if (start < 0) {
            return;
        }
        String name = contentDisposition.substring(start + "filename=".length());
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        // For example, [attachment; filename="a b.apk"] gives a b.apk. Inner spaces stay.
        name = name.replace("\"", "").replace("[", "").replace("]", "").trim();
        // An empty name leaves any earlier entry for the url untouched.
        if (!name.isEmpty()) {
            endLocalNames.put(url, name);
        }
    }

    public static String getEndLocalName(String url) {
        return endLocalNames.get(url);
    }
}
