/*
 * Handles acceptance of the agreement. It stores the agreed flag through ConfigStore, hides the
 * agreement layout, asks for permissions and then leaves the welcome screen through jump().
 */
package app.browser.ui;

import android.view.View;

import app.browser.ui.util.ConfigStore;

class PrivacyAgreeClickListener implements View.OnClickListener {
    final MainActivity activity;

    PrivacyAgreeClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        // Same key and value that MainActivity.onCreate checks.
        ConfigStore.SetConfig(activity,
                Base64Strings.decodeString("xavHlsSDYsecxIloYXNBZ3JlZWRMYXdix5zEiWXHlsSF"),
                Base64Strings.decodeString("x5rFq8SHYsecxIl0cnVlYsecxIllxavEiQ=="));
        // The flag is saved before the screen changes, so it is already stored by the time jump()
        // runs.
        activity.lawsLayout.setVisibility(View.GONE);
        activity.givePermissionEx();
        activity.jump();
    }
}
