/*
 * Counts down to a full-screen ad for MainActivity. Each tick may refresh the activity's ad info
 * text with the remaining time, and the end of the countdown shows the ad through AdManager.
 */
package app.browser.ui;

import android.os.CountDownTimer;

import app.browser.ui.util.AdManager;

class AdCountDownTimer extends CountDownTimer {
    final MainActivity activity;

    AdCountDownTimer(MainActivity activityCtx, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activityCtx;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (AppConfig.replaceflag_IS_SHOWADTIME) {
            // The remaining milliseconds are divided by 1000 so the formatter gets whole seconds,
            // e.g. 5400 ms left gives 5.
            activity.adInfoText.setText(activity.formatLongToTimeStr(millisUntilFinished / 1000)+ Base64Strings.decodeString("x5bHmMSFYsecxInlkI7kvJHmga/kuIDkuItix5zEicWrw7nEhw=="));
        }
    }

    @Override
    public void onFinish() {
        AdManager.showFullAd(activity);
    }
}
