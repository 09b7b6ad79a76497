/*
 * A web view that coordinates touch handling with its parents and slides a header in or out.
 * dispatchTouchEvent forwards every event to an optional external listener and records where a
 * gesture began. It lets parents intercept moves that started in the left fifth of the screen.
 * setTwoHead stores the parent layout and header and posts a ScreenSizeUpdater. anim then runs a
 * 120 ms float animation driven by SlideAnimatorUpdateListener, and it calls requestLayout on
 * parentLayout, so setTwoHead must run first.
 */
package app.browser.webchrome;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.browser.ui.MainActivity;
import app.browser.ui.util.ScreenInfo;
import app.browser.ui.util.X5WebView;

public class ScrollableWebView extends X5WebView {
    private float rawY;
    private float rawX;
    public int parentId = -1;
    RelativeLayout parentLayout;
    View headView;
    public MainActivity pageListener;
    protected int scrollOffset;
    private OnTouchListener touchListener;
    int slideThreshold = 50;
    private ValueAnimator slideAnimator;
    /**
     * Starts true, so a first call to anim(true) does nothing.
     */
    private boolean isOpen = true;

    public ScrollableWebView(Context context) {
        super(context);
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Parents are barred from intercepting by default; only ACTION_MOVE can lift that,
        // depending on where the gesture went down.
        requestDisallowInterceptTouchEvent(true);
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rawY = event.getRawY();
                rawX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: on a 1080-pixel-wide screen, a gesture that began left of x=216 may be
                // taken by a parent, while one starting further right stays with the page.
                if (rawX < ScreenInfo.screenWidth * 1f / 5) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setTwoHead(RelativeLayout parentLayout, View headView) {
        this.parentLayout = parentLayout;
        this.headView = headView;
        ScreenSizeUpdater runnable = new ScreenSizeUpdater(this);
        parentLayout.post(runnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    
    
    /**
     * Returns early when already in the requested state. Otherwise it cancels any running slide so
     * two animators never write at once, then animates from 1 to 0 when opening and from 0 to 1
     * when closing.
     */
    public void anim(final boolean isOpen) {
        if (this.isOpen == isOpen) {
            return;
        }
        if (null != slideAnimator && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        this.isOpen = isOpen;
        float start = isOpen ? 1 : 0;
        float end = isOpen ? 0 : 1;
        slideAnimator = ValueAnimator.ofFloat(start, end);
        parentLayout.requestLayout();
        slideAnimator.addUpdateListener(new SlideAnimatorUpdateListener(this));
        slideAnimator.setDuration(120);
        slideAnimator.start();
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * When the content fits (range 0), nothing can scroll. Leftward scrolling is possible while
     * offset > 0, and rightward while offset < range - 1. Example: with range 400, offset 399
     * reports false for rightward and true for leftward.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    public void setWebViewPage(MainActivity listener) {
        this.pageListener = listener;
    }

    public void setParent(int parentId) {
        this.parentId = parentId;
    }

    public void setOnTouchListenerWebview(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }
}
