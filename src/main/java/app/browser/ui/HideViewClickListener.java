/*
 * Click handler that sets the activity's website frame to GONE, which removes it from both view
 * and layout.
 */
package app.browser.ui;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final MainActivity activity;

    HideViewClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        activity.websiteFrame.setVisibility(View.GONE);
    }
}
