/*
 * Dialog button handler that finishes the activity and then ends the whole process with
 * System.exit(0), whatever button was pressed.
 */
package app.browser.ui;

import android.content.DialogInterface;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitAppDialogListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
