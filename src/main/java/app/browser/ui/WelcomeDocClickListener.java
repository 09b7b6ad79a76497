/*
 * Reveals MainActivity's website frame, then loads into the welcome web view a fixed local page
 * whose address comes from Base64Strings.
 */
package app.browser.ui;

import android.view.View;

class WelcomeDocClickListener implements View.OnClickListener {
    final MainActivity activity;

    WelcomeDocClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        activity.websiteFrame.setVisibility(View.VISIBLE);

        activity.welcomeWebView.loadUrl(Base64Strings.decodeString("YmXEi2LHnMSJZmlsZTovLy9hbmRyb2lkX2Fzc2V0L3JlcGxhY2VmbGFnX2xhd3MuaHRtYsecxInHnMO8xI0="));

    }
}
