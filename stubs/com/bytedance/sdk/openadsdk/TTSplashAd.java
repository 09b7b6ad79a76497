// Stand-in for the ad SDK (not served anywhere): a blank splash ad; a click skips it, or it times out after 3 s.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class TTSplashAd {
    static final long DISPLAY_MS = 3000;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private boolean started;
    private boolean finished;

    TTSplashAd(View view) {
        this.view = view;
        // Here onAdClicked is never called, unlike the SDK, which reports clicks through it.
        view.setOnClickListener(v -> {
            if (listener != null && !finished) {
                finished = true;
                mainHandler.removeCallbacksAndMessages(null);
                listener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /** Counts as showing the ad: reports the show and starts the 3 s timer (once). */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (listener == null || started) {
            return;
        }
        started = true;
        listener.onAdShow(view, 0);
        mainHandler.postDelayed(() -> {
            if (!finished) {
                finished = true;
                this.listener.onAdTimeOver();
            }
        }, DISPLAY_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
