package app.browser.ui.util;

import android.app.Activity;
import android.content.Context;

import app.browser.ui.AdDialog;
import app.browser.ui.AppConfig;
import app.browser.ui.BrowserApplication;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Random;

public class AdManager {

    private static final Random random = new Random();

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The public entry is the pop-ad path, which restarts the pop-ad timer.
     */
    public static void showFullAd(Activity activity) {
        showFullAd(activity, true);
    }

    /**
     * Shows the loaded info-flow ad in a dialog; for the pop ad, the pop-ad timer is restarted
     * (EVENT_RESTART_POP_AD) when the dialog closes, or at once when no ad is ready. A random ad
     * leaves the running timer alone.
     */
    private static void showFullAd(Activity activity, boolean popAd) {
        TTNativeExpressAd ad = NativeAdManager.getInstance().getAd(activity, AppConfig.replaceflag_infoFlowAd);
        if (ad == null) {
            if (popAd) EventBusHelper.sendEvent(new Event<>(BrowserApplication.EVENT_RESTART_POP_AD));
            return;
        }
        AdDialog dialog = new AdDialog(activity);
        dialog.setAd(ad);
        if (popAd) dialog.setOnDismissListener(new FullAdDismissListener());
        dialog.show();
    }

    public static void addRandomAd(boolean always, Context context) {
        // With always false an ad is shown with chance 1 in 3, since nextInt(3) returns 0, 1 or 2.
        if (always || random.nextInt(3) == 0) {
            // context must be an Activity, or the cast throws ClassCastException.
            showFullAd((Activity) context, false);
        }
    }
}
