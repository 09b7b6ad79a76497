/*
 * Dialog button handler that opens the camera through the MainActivity held by the given
 * CameraPermissionListener, whichever button was pressed.
 */
package app.browser.ui;

import android.content.DialogInterface;

class CameraClickListener implements DialogInterface.OnClickListener {
    final CameraPermissionListener listener;

    CameraClickListener(CameraPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.mainActivity.openCamera();
    }
}
