package app.browser.ui.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Leaves the splash screen when the ad is skipped or its timer ends; clicks and shows are ignored.
 */
class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashAdContainer container;

    SplashAdInteractionListener(SplashAdContainer container) {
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
      container.splashActivity.jump();
    }

    @Override
    public void onAdTimeOver() {
      container.splashActivity.jump();
    }
}
