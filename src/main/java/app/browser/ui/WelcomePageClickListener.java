/*
 * Reveals MainActivity's website frame, then loads into the welcome web view another fixed local
 * page, with its address also read through Base64Strings.
 */
package app.browser.ui;

import android.view.View;

class WelcomePageClickListener implements View.OnClickListener {
    final MainActivity activity;

    WelcomePageClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        activity.websiteFrame.setVisibility(View.VISIBLE);

        activity.welcomeWebView.loadUrl(Base64Strings.decodeString("x5jHlMSJYsecxIlmaWxlOi8vL2FuZHJvaWRfYXNzZXQvcmVwbGFjZWZsYWdfcHJpdmF0ZS5odG1ix5zEiWXDvMSL"));

    }
}
