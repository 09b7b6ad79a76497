/*
 * Click handler that loads the activity's homeUrlWithId page. When ads are on, it may also show an
 * ad: addRandomAd(false, ...) shows one on about one click in three.
 */
package app.browser.ui;

import android.view.View;

import app.browser.ui.util.AdManager;

class ReloadAdClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReloadAdClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.homeUrlWithId);
        if (AppConfig.replaceflag_IS_SHOW_AD) {
            AdManager.addRandomAd(false, activity);
        }
    }
}
