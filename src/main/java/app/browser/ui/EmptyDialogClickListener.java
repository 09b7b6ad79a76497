/*
 * Dialog click listener with no effect, used by CameraPermissionListener as the Cancel action of
 * its camera prompt.
 */
package app.browser.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final CameraPermissionListener cameraPermissionListener;

    EmptyDialogClickListener(CameraPermissionListener listener) {
        this.cameraPermissionListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // do nothing
    }
}
