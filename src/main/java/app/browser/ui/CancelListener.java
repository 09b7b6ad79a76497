/*
 * Releases MainActivity's pending upload through releaseUplaod whenever the dialog it is attached
 * to gets cancelled.
 */
package app.browser.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    CancelListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.releaseUplaod();
    }
}
