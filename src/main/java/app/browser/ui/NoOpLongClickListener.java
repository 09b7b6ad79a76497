package app.browser.ui;

import android.view.View;

/**
 * Swallows long presses on every view it is attached to.
 */
class NoOpLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    NoOpLongClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes the long press so no text can be selected and copied.
        return true;
    }
}
