/*
 * Countdown that writes the remaining whole seconds into the activity's counter text on each tick
 * and calls jump() when time runs out.
 */
package app.browser.ui;

import android.os.CountDownTimer;

class CounterTimer extends CountDownTimer {
    final MainActivity activity;

    CounterTimer(MainActivity activityCtx, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activityCtx;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 1500 ms left shows 2 and 1 ms shows 1, so 0 never appears while ticking.
        int seconds = (int) ((millisUntilFinished + 999) / 1000);
        activity.counterText.setText(activity.getString(R.string.counter_format, seconds));
    }

    @Override
    public void onFinish() {
        activity.jump();
    }
}
