/*
 * Long-press handler for a ScrollableWebView that reads the hit-test result to see what was
 * pressed. On an image it shows a save dialog and passes the choice, with that result, to
 * ImageSaveClickListener. Anywhere else it lets or blocks the default long-press action according
 * to the copy setting.
 */
package app.browser.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.browser.ui.AppConfig;
import app.browser.ui.R;
import app.browser.webchrome.ScrollableWebView;

import com.tencent.smtt.sdk.WebView;

class ContextMenuHandler implements View.OnLongClickListener {
    final Context context;
    final ScrollableWebView webView;

    ContextMenuHandler(Context context, ScrollableWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * On an image, offers the three save formats; elsewhere the long press is consumed only when
     * copying is not allowed.
     */
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // The item order is JPEG, PNG, WEBP and cancel; ImageSaveTask uses mode 1 for PNG, 2
            // for WEBP and any other value for JPEG.
            String[] items = {
                    context.getString(R.string.save_image_jpg),
                    context.getString(R.string.save_image_png),
                    context.getString(R.string.save_image_webp),
                    context.getString(R.string.cancel)};
            new AlertDialog.Builder(context)
                    .setItems(items, new ImageSaveClickListener(this, result))
                    .show();
            return true;
        }
        // Returning true consumes the press so the default selection does not start; with copying
        // allowed it returns false and the web view handles the press itself.
        return !AppConfig.replaceflag_IS_CAN_COPY;
    }
}
