/*
 * On click, asks for one runtime permission on Android 6.0 and later if MainActivity lacks it,
 * using request code 100. When the ad flag is set, it then shows a CommonDialog whose OK runs
 * CameraClickListener and whose Cancel runs a no-op listener. When the flag is off, it calls
 * openCamera directly.
 */
package app.browser.ui;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.browser.ui.util.PermissionUtils;

class CameraPermissionListener implements View.OnClickListener {
    final MainActivity mainActivity;

    CameraPermissionListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The array has a single entry, so permissions[0] is the only one checked and requested.
        String[] permissions = {Base64Strings.decodeString("7p+Ix5TEj2LHnMSJYW5kcm9pZC5wZXJtaXNzaW9uLkNBTUVSQWLHnMSJx5bHnMSR")};
        // Below API 23, permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermission(mainActivity, permissions[0])) {
                // requestPermissions returns at once and the user's answer arrives later in
                // MainActivity with code 100, so the code below runs before the user has answered.
                ActivityCompat.requestPermissions(mainActivity, permissions, 100);
            }
        }
        if (AppConfig.replaceflag_IS_SHOW_AD) {
            new CommonDialog(mainActivity)
                    .setTitleEx(mainActivity.getString(R.string.camera_dialog_title))
                    .setMessageEx(mainActivity.getString(R.string.camera_dialog_message))
                    .setPositiveButton(mainActivity.getString(R.string.ok), new CameraClickListener(this))
                    .setNegativeButton(mainActivity.getString(R.string.cancel), new EmptyDialogClickListener(this))
                    .show();
        } else {
            mainActivity.openCamera();
        }

    }






}
