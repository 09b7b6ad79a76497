/*
 * Hands a downloaded .apk file to the system installer through a FileProvider content URI, and
 * converts dp values to pixels.
 */
package app.browser.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.browser.ui.Base64Strings;

import java.io.File;

public class ApkInstaller {

    public static void installApk(Context context, File file) {
        if (!file.getName().toLowerCase().endsWith(".apk")) return; // only packages go to the installer
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus a fixed suffix and must match the app's declared
        // provider, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + Base64Strings.decodeString("x5RkxIFix5zEiS5maWxlUHJvdmlkZXJix5zEiceWw7rEgw=="), file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK allows the start from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
