/*
 * Click handler that passes every click to the activity's exit().
 */
package app.browser.ui;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        activity.exit();
    }
}
