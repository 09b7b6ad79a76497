/*
 * Handles a dialog button by dismissing the dialog and then starting an activity from
 * MainActivity. The Intent is built on a fixed action string read through
 * Base64Strings.decodeString.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchIntentClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LaunchIntentClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Base64Strings.decodeString("ZGHEh2LHnMSJYW5kcm9pZC5zZXR0aW5ncy5NQU5BR0VfQUxMX0ZJTEVTX0FDQ0VTU19QRVJNSVNTSU9OYsecxIlkx5TEiQ=="));
        activity.startActivity(intent);
    }
}
