package app.browser.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.browser.ui.AppConfig;
import app.browser.ui.MainActivity;

import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * Loads the splash ad into the welcome container; as a Runnable it is the time-out that leaves
 * the splash screen when no ad arrived within 5 seconds.
 */
public class AdLoader extends AdBase implements Runnable {
    final MainActivity activity;
    boolean loaded;
    Handler handler = new Handler(Looper.getMainLooper());
    ViewGroup splashContainer;

    public AdLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void load(ViewGroup container) {
        splashContainer = container;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.replaceflag_splashAd)
                .setImageAcceptedSize(1080, 1920)
                .build();
        AdManager.get().createAdNative(activity).loadSplashAd(adSlot, new SplashLoadListener(this), 3000);
        // The 5-second time-out outlasts the SDK's 3000 ms load limit, so the ad listener normally
        // answers first.
        handler.postDelayed(this, 5000);
    }

    @Override
    public void run() {
        // Once loaded is set, the time-out does nothing, so jump runs only once from here.
        if (!loaded) {
            loaded = true;
            jump();
        }
    }

    void jump() {
        activity.jump();
    }
}
