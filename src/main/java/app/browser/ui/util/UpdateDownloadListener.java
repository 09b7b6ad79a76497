/*
 * Positive-button handler of the update dialog that passes the download URL to the checker's
 * activity through MainActivity.isDownloadUrl.
 */
package app.browser.ui.util;

import android.content.DialogInterface;

import app.browser.ui.MainActivity;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
    final UpdateChecker updateChecker;
    final String UpdateUrl;

    UpdateDownloadListener(UpdateChecker updateChecker, String UpdateUrl) {
        this.updateChecker = updateChecker;
        this.UpdateUrl = UpdateUrl;
    }

    /**
     * Throws ClassCastException unless the checker's activity is a MainActivity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) updateChecker.context).isDownloadUrl(updateChecker.context,UpdateUrl);
    }
}
