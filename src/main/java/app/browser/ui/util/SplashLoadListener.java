/*
 * Splash ad callbacks that record on the AdLoader that loading has ended. They then either move on
 * through jump or put the returned splash view into the loader's container.
 */
package app.browser.ui.util;

import android.view.View;

import app.browser.ui.AppConfig;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashLoadListener implements TTAdNative.SplashAdListener {
    final AdLoader adLoader;

    SplashLoadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onError(int code, String message) {
        adLoader.loaded = true;
        adLoader.jump();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        adLoader.loaded = true;
        // A null token makes this clear every pending callback and message on the loader's
        // handler, not just one of them.
        adLoader.handler.removeCallbacksAndMessages(null);

        // A null ad or disabled ads return here, leaving the container as it was.
        if (ttSplashAd == null) {
            return;
        }

        if (!AppConfig.replaceflag_IS_SHOW_AD) {
            return;
        }

        //获取SplashView
        View view = ttSplashAd.getSplashView();
        adLoader.splashContainer.removeAllViews();
        //把SplashView 添加到ViewGroup中
        adLoader.splashContainer.addView(view);

        ttSplashAd.setSplashInteractionListener(new SplashAdInteractionListener(this));
    }

    @Override
    public void onTimeout() {
        adLoader.loaded = true;
        adLoader.jump();
    }
}
