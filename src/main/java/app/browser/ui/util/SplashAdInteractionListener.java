/*
 * Reacts to events from the container's splash ad. Clicks and impressions are ignored, while
 * skipping or running out of time both call the loader's jump to move on.
 */
package app.browser.ui.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener container;

    SplashAdInteractionListener(SplashLoadListener container) {
      this.container = container;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
      container.adLoader.jump();
    }

    @Override
    public void onAdTimeOver() {
      container.adLoader.jump();
    }
}
