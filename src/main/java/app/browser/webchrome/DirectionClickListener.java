/*
 * Click listener that switches the activity between portrait and landscape by reading the current
 * configuration orientation and requesting the opposite fixed one. Any orientation that is not
 * landscape, undefined included, leads to landscape. The controller's context must be an Activity
 * for the cast to succeed.
 */
package app.browser.webchrome;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

class DirectionClickListener implements View.OnClickListener {

    final WebChromeHandler handler;

    DirectionClickListener(WebChromeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) handler.controller.context;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
