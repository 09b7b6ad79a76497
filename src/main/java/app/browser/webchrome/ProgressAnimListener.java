/*
 * Feeds each frame of an integer progress animation into the controller's progress bar and stores
 * the same value in mCurProgress, so the field matches what the bar shows.
 */
package app.browser.webchrome;

import android.animation.ValueAnimator;

class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final WebViewController controller;

    ProgressAnimListener(WebViewController controller) {
      this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      // The cast requires an int animator such as one built with ofInt; a float animator would
      // throw ClassCastException here.
      int progress = (Integer) animation.getAnimatedValue();
      controller.progressBar.setProgress(progress);
      controller.mCurProgress = progress;
    }
}
