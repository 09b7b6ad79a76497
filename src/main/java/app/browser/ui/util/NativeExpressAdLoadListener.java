/*
 * Handles the result of a native express ad request. On failure it shows a short toast with the
 * message and error code. On success it renders every returned ad and stores the first one on the
 * owning manager.
 */
package app.browser.ui.util;

import android.content.Context;
import android.widget.Toast;

import app.browser.ui.Base64Strings;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class NativeExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    final NativeAdManager owner;
    final Context context;

    NativeExpressAdLoadListener(NativeAdManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(context, Base64Strings.decodeString("ZMO8xIFix5zEiW1lc3NhZ2U6YsecxInHmseUxIM=") + message + Base64Strings.decodeString("x5zHlMSDYsecxIkgY29kZTpix5zEiceW7p+IxIU=") + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result leaves the manager's stored ad unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (TTNativeExpressAd ad : list) {
            ad.render();
        }
        // Only the first ad is kept, even though every ad in the list was rendered.
        owner.expressAd = list.get(0);
    }
}
