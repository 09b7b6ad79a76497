/*
 * Starts the update check on a new thread and provides helpers for fetching and version reading.
 * getStringContent turns any failure of getBytes into an empty string, so callers cannot tell an
 * empty body from an error. getBytes performs a plain GET and buffers the whole stream.
 * getAppVersionCode returns this package's version code as an int, or 0 when the package lookup
 * fails.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VersionCheckDialog {

    /**
     * The check and its dialog run on a new thread; UpdateChecker gives it a looper.
     */
    public static void show(Activity activity, String url, boolean everyTime) {
        new Thread(new UpdateChecker(everyTime, activity, url)).start();
    }

    /**
     * The body of an HTTP GET as UTF-8 text, or "" when anything fails.
     */
    public static String getStringContent(String url) {
        try {
            return new String(getBytes(url), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The body of an HTTP GET.
     */
    static byte[] getBytes(String url) throws IOException {
        // A url whose scheme does not give an HttpURLConnection fails this cast, and
        // getStringContent then returns "".
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        // getInputStream throws for error statuses such as 404, so their bodies are never read and
        // the caller gets an exception.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // read returns -1 only at end of stream, and a chunk may be only partly filled, so
            // just the first n bytes are copied.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            // try-with-resources closes the stream before this finally runs, so the connection is
            // released after the stream on both success and failure.
            conn.disconnect();
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode puts the major version code in the upper 32 bits; the int cast
            // keeps only the lower 32.
            return (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
