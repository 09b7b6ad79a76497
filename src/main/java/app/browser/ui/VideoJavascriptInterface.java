package app.browser.ui;

import android.webkit.JavascriptInterface;

class VideoJavascriptInterface {
    final X5VideoActivity activity;

    VideoJavascriptInterface(X5VideoActivity activityCtx) {
        activity = activityCtx;
    }

    // Called from page scripts on a background thread, so each mode switch runs on the UI thread.

    @JavascriptInterface
    public void onX5FullScreen() {
        activity.runOnUiThread(activity::enableX5FullscreenFunc);
    }

    @JavascriptInterface
    public void onStandardFullScreen() {
        activity.runOnUiThread(activity::disableX5FullscreenFunc);
    }

    @JavascriptInterface
    public void onLiteWnd() {
        activity.runOnUiThread(activity::enableLiteWndFunc);
    }

    @JavascriptInterface
    public void onPageVideo() {
        activity.runOnUiThread(activity::enablePageVideoFunc);
    }
}
