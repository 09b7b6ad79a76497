/*
 * Touch listener that returns false for every event, so no touch is consumed and the view handles
 * it as usual.
 */
package app.browser.ui.util;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final X5WebView webView;

    WebViewTouchListener(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
