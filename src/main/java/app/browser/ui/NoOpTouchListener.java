/*
 * Touch listener that returns false, so every touch event passes on to the view's normal handling.
 */
package app.browser.ui;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    NoOpTouchListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
