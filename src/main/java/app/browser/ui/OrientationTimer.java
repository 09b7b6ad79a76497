/*
 * Countdown that, on every tick, locks MainActivity to portrait or landscape according to
 * BrowserApplication.isVideoPortrait. A change to that flag therefore takes effect on the next
 * tick, until the timer finishes.
 */
package app.browser.ui;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

class OrientationTimer extends CountDownTimer {
    final MainActivity activity;

    OrientationTimer(MainActivity activityCtx, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activityCtx;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //设置页面是横屏还是竖屏
        activity.setRequestedOrientation(BrowserApplication.isVideoPortrait ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onFinish() {

    }
}
