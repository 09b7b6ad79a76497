package app.browser.ui.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import app.browser.ui.MainActivity;
import app.browser.webchrome.ScrollableWebView;

public class ImageSaver {

    public static void givePermission(Activity activity) {
        givePermissionSimple(activity, false);
    }

    /**
     * requestAll true always asks. Otherwise it asks only if at least one storage permission is
     * missing. Either way the request names the whole list.
     */
    public static void givePermissionSimple(Activity activity, boolean requestAll) {
        boolean request = requestAll;
        for (String permission : PermissionUtils.PERMISSIONS_STORAGE) {
            if (!PermissionUtils.hasPermission(activity, permission)) {
                request = true;
            }
        }
        if (request) {
            ActivityCompat.requestPermissions(activity, PermissionUtils.PERMISSIONS_STORAGE, PermissionUtils.REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * Long-pressing an image in the page offers to save it.
     */
    public static void saveBitmap(MainActivity activity, ScrollableWebView webView) {
        webView.setOnLongClickListener(new ContextMenuHandler(activity, webView));
    }

    /**
     * mode: 0 JPEG, 1 PNG, 2 WEBP; the work runs on the shared pool and ends with a toast.
     */
    public static void saveBitmap(Context context, String url, int mode) {
        // Returns at once. The fetch and save happen later on a pool thread.
        ThreadPools.getThreadProxyPool().execute(new ImageSaveTask(context, url, mode));
    }
}
