/*
 * Moves MainActivity's web view one page forward when clicked. It does nothing if the web view is
 * missing or has no forward history.
 */
package app.browser.ui;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final MainActivity activity;

    ForwardClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView==null) return;
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}
