/*
 * Ad interaction listener for NativeAdManager whose three callbacks are all empty, so an ad bound
 * with it gets a listener that reacts to nothing.
 */
package app.browser.ui.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Ad clicks and shows need no handling here.
 */
class BindInteractionListener implements TTNativeAd.AdInteractionListener {
    final NativeAdManager owner;

    BindInteractionListener(NativeAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
    }
}
