/*
 * Steps the activity's web view back one history entry on click, and does nothing when the view
 * does not exist yet or has no earlier entry.
 */
package app.browser.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView==null) return;
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}
