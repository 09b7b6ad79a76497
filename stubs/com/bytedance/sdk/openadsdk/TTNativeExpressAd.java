// Stand-in for the ad SDK (not served anywhere): an express ad whose view is blank.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public final class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(View view) {
        this.view = view;
    }

    /** Nothing to draw: the view is already blank. */
    public void render() {
    }

    public View getExpressAdView() {
        return view;
    }
}
