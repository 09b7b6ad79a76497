// Stand-in for the ad SDK (not served anywhere): loads blank ads, answering on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    static final int ERROR_EMPTY_CODE_ID = 40001;
    static final String MESSAGE_EMPTY_CODE_ID = "The ad code id is empty";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // This stub answers on a later main-looper turn with blank Views and makes no network
        // request, unlike the SDK, which fetches ads from its servers.
        mainHandler.post(() -> {
            if (isEmpty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, MESSAGE_EMPTY_CODE_ID);
                return;
            }
            int count = Math.max(1, slot.getAdCount());
            List<TTNativeExpressAd> ads = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ads.add(new TTNativeExpressAd(new View(context)));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** The timeout is ignored; the answer always comes as a load or an error. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        mainHandler.post(() -> {
            if (isEmpty(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, MESSAGE_EMPTY_CODE_ID);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(new View(context)));
        });
    }

    private static boolean isEmpty(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
