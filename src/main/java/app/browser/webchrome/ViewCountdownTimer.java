/*
 * Countdown that keeps the fullscreen orientation button's label in step with the screen
 * orientation, then removes the button when time runs out.
 */
package app.browser.webchrome;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import app.browser.ui.Base64Strings;

class ViewCountdownTimer extends CountDownTimer {

    final WebChromeHandler handler;

    /**
     * The handler creates it with sixty seconds and a one-second interval, so the label is
     * refreshed about sixty times.
     */
    ViewCountdownTimer(WebChromeHandler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The handler sets the button to null when the custom view is hidden, so ticks after that
        // do nothing.
        if (handler.directionButton != null) {
            handler.directionButton.setText(((Activity) handler.controller.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    Base64Strings.decodeString("ZMO5xI1ix5zEieWIh+aNouerluWxj2LHnMSJZmPEjw==") :
                    Base64Strings.decodeString("w7rHlMSPYsecxInliIfmjaLmqKrlsY9ix5zEicO8ZcSR"));
            handler.directionButton.bringToFront();
        }
    }

    @Override
    public void onFinish() {
        if (handler.directionButton != null) {
            ((ViewGroup) ((Activity) handler.controller.context).getWindow().getDecorView()).removeView(handler.directionButton);
            // Clearing the field lets onHideCustomView skip removing a button that is already
            // gone.
            handler.directionButton = null;
        }
    }

}
