/*
 * Checks the views around the browser's pages: the video page and its JavaScript bridge, the page
 * panel with its top offset, reload button and draggable badge, the header that slides away and
 * back, and the scrollable web view's edge swipe and scroll limits. Small helpers build touch
 * events at y 100, read a view's top margin and report the directions a view can still scroll.
 */
package app.browser.webchrome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.browser.ui.MainActivity;
import app.browser.ui.R;
import app.browser.ui.TestSupport;
import app.browser.ui.X5VideoActivity;
import app.browser.ui.util.ScreenInfo;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest extends TestSupport {

    /**
     * Event at (x, 100) with zero down and event times and no meta state.
     */
    static MotionEvent ev(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 100, 0);
    }

    static int top(View v) {
        return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin;
    }

    /**
     * Gives < when the view can scroll left, > when it can scroll right, both together, or an
     * empty string for neither.
     */
    static String ways(View web) {
        return (web.canScrollHorizontally(-1) ? "<" : "") + (web.canScrollHorizontally(1) ? ">" : "");
    }

    // 10 ms steps until the header is in place: 120 ms and the first frame
    static void slides(View head, float to) {
        int steps = 0;
        while (head.getTranslationY() != to && steps++ < 30) {
            idle(10);
        }
        // The loop stops at 31 steps if the header never arrives, so this check fails instead of
        // the test hanging.
        assertTrue(steps >= 12 && steps <= 15);
    }

    @Test
    public void videoPageButtonsCallTheFourModes() throws Exception {
        X5VideoActivity video = Robolectric.buildActivity(X5VideoActivity.class).setup().get();
        com.tencent.smtt.sdk.WebView web = video.findViewById(R.id.web_filechooser);
        ShadowWebView page = shadowOf((WebView) web.getView());
        // The prefix is stripped so that the page's HTML can be read from the app's assets.
        String asset = page.getLastLoadedUrl().replace("file:///android_asset/", "");
        String html = new String(video.getAssets().open(asset).readAllBytes(), "UTF-8");
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.getView()).getSettings().getMixedContentMode());
        Object bridge = page.getJavascriptInterface("Android");
        int modes = 0;
        // Each @JavascriptInterface method must be wired to an onclick in the HTML and is called
        // once; there must be exactly four, and none may show a toast.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                assertTrue(m.getName(), html.contains("onclick=\"Android." + m.getName() + "()\""));
                m.setAccessible(true);
                m.invoke(bridge);
                modes++;
            }
        }
        assertEquals(4, modes);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void panelPutsPageUnderToolbarReloadsAndDrags() {
        MainActivity main = start();
        WebViewPanel panel = new WebViewPanel(main);
        FrameLayout box = (FrameLayout) panel.getView();
        assertSame(panel, box.getTag());
        assertSame(panel.webView, ((ViewGroup) box.findViewById(R.id.rl_webview_root)).getChildAt(0));
        // The page's top margin equals the cibifjjiebf dimension.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.cibifjjiebf), top(panel.webView));
        box.findViewById(R.id.mike_icon).performClick();
        assertEquals(1, shadowOf((WebView) panel.webView.getView()).getReloadInvocations());

        View badge = new View(main);
        box.addView(badge, new FrameLayout.LayoutParams(50, 50));
        // Drag threshold: a move of 10 px from the down point at x 100 is not a drag, one of 11 px
        // is, and the badge then shifts by the full 11 px to a leftMargin of 11.
        assertFalse(panel.onTouch(badge, ev(MotionEvent.ACTION_DOWN, 100)));
        assertFalse(panel.onTouch(badge, ev(MotionEvent.ACTION_MOVE, 110)));
        assertTrue(panel.onTouch(badge, ev(MotionEvent.ACTION_MOVE, 111)));
        assertEquals(11, ((FrameLayout.LayoutParams) badge.getLayoutParams()).leftMargin);

        // Setting ft in the default preferences file and calling checkFullScreen makes a new panel
        // place its page at a top margin of 0.
        main.getSharedPreferences(main.getPackageName() + "_preferences", 0).edit().putBoolean("ft", true).commit();
        main.checkFullScreen();
        assertEquals(0, top(new WebViewPanel(main).webView));
    }

    @Test
    public void headerSlidesOutOnceOver120MsAndBackIn() {
        MainActivity main = start();
        WebViewPanel panel = new WebViewPanel(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(panel.getView());
        View head = panel.getView().findViewById(R.id.rl_searchbg);
        ScrollableWebView web = panel.webView;
        web.setTwoHead((RelativeLayout) head.getParent(), head);
        idle(10);
        int height = main.getResources().getDimensionPixelSize(R.dimen.cibifjjiebf);
        // After one 10 ms step the view's scrollOffset equals the header height.
        assertEquals(height, web.scrollOffset);
        // Pausing the choreographer makes animation frames come only as the looper is idled, so
        // slides can count them.
        ShadowChoreographer.setPaused(true);
        web.anim(false);
        slides(head, -height);
        // Hiding a header that is already hidden leaves it where it is at once.
        web.anim(false);
        assertEquals(-height, head.getTranslationY(), 0);
        web.anim(true);
        slides(head, 0);
    }

    @Test
    public void leftEdgeSwipesGoToParentAndScrollStopsAtEnds() {
        // Offset and range of the horizontal scroll: offset 0 with range 50 allows only a right
        // scroll, offset 49 only a left one, and range 0 neither.
        int[] scroll = {0, 50};
        ScrollableWebView web = new ScrollableWebView(start()) {
            @Override
            public int computeHorizontalScrollOffset() {
                return scroll[0];
            }

            @Override
            public int computeHorizontalScrollRange() {
                return scroll[1];
            }
        };
        boolean[] held = {false};
        // The parent records the last disallow request, which shows whether the web view kept the
        // gesture for itself.
        new FrameLayout(web.getContext()) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                held[0] = disallow;
            }
        }.addView(web);
        // A 40 px right swipe from mid-screen makes the view keep the gesture; the same swipe from
        // x 5, at the left edge, leaves it to the parent.
        for (float x : new float[] {ScreenInfo.screenWidth / 2f, 5}) {
            web.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x));
            web.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, x + 40));
            assertEquals(x > 5, held[0]);
        }

        assertEquals(">", ways(web));
        scroll[0] = 49;
        assertEquals("<", ways(web));
        scroll[1] = 0;
        assertEquals("", ways(web));
    }
}
