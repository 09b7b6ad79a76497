/*
 * Dialog button handler that requests MainActivity.PERMISSIONS under
 * MainActivity.PERMISSION_REQUEST_CODE. The system reports the result back to the activity with
 * that code.
 */
package app.browser.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PermissionRequestListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, MainActivity.PERMISSIONS, MainActivity.PERMISSION_REQUEST_CODE);
    }
}
