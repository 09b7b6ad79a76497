/*
 * Maps the chosen row of a three-item chooser dialog to the activity. Index 0 calls openCarcme, 1
 * calls openFileChooseProcess and 2 calls openFilesChooseProcess.
 */
package app.browser.ui;

import android.content.DialogInterface;

class ChooserDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ChooserDialogListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index, such as a negative button code, is ignored.
        switch (which) {
            case 0:
                activity.openCarcme();
                break;
            case 1:
                activity.openFileChooseProcess();
                break;
            case 2:
                activity.openFilesChooseProcess();
                break;
        }
    }
}
