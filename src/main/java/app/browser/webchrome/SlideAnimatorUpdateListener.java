package app.browser.webchrome;

import android.animation.ValueAnimator;

class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScrollableWebView webView;

    SlideAnimatorUpdateListener(ScrollableWebView webView) {
        this.webView = webView;
    }

    // 1 hides the header above the top edge, 0 shows it in place.
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The animator must give Float values or the cast throws. For example, value 0.5 with
        // scrollOffset 120 moves the header up 60 px.
        webView.headView.setTranslationY(-value * webView.scrollOffset);
    }
}
