/*
 * Robolectric tests that drive MainActivity the way a user would. They cover the address bar, the
 * back, forward, home and more buttons, the back key, pull-to-refresh, link handling and exit.
 * Results are checked through the ShadowWebView, the latest dialog, toasts and started activities.
 * open starts the activity through TestSupport and calls agreeBefore on it. finished plays the
 * onPageFinished callback by hand after history moves. Several tests set static AppConfig flags
 * before starting the activity.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends TestSupport {
    /**
     * Asset page the app loads when a page title reads as not found; the first test also checks
     * that this asset exists.
     */
    private static final String PAGE_404 = "file:///android_asset/replaceflag_404.htm";

    private MainActivity open(Intent intent) {
        MainActivity a = start(intent);
        agreeBefore(a);
        return a;
    }

    private static WebView view(MainActivity a) {
        // getView gives the inner view of the X5 web view, cast to the platform WebView that the
        // Robolectric shadow wraps.
        return (WebView) a.webView.getView();
    }

    /** The web view ends each load, back and forward included, with onPageFinished. */
    private static void finished(MainActivity a) {
        // The callback is sent with the current url, so the activity can refresh its button states
        // just as after a real load.
        page(a).getWebViewClient().onPageFinished(view(a), a.webView.getUrl());
    }

    private static void backKey(MainActivity a) {
        // Both the down and the up event are sent, so the activity sees a full key press whichever
        // of the two it acts on.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void more(MainActivity a, int item) {
        // Opens the more menu and clicks the list row at position item. The tests use row 0 for
        // refresh, row 1 for open in browser and row 2 for exit.
        a.findViewById(R.id.btnMore).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void addressBarLoadsWhatIsTypedAndShowsTitles() throws Exception {
        MainActivity a = open(null);
        ShadowWebView page = page(a);
        EditText bar = a.findViewById(R.id.search_text);
        bar.setText("www.qq.com");
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://www.qq.com", page.getLastLoadedUrl());
        // Text that is not an address becomes a search: the configured Baidu search prefix
        // followed by the words.
        bar.setText("天气");
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(AppConfig.replaceflag_search_engine_baidu + "天气", page.getLastLoadedUrl());

        // Runs the shadow's callbacks for a successful page load, so the activity's client sees
        // the load cycle.
        page.performSuccessfulPageLoadClientCallbacks();
        a.webView.loadUrl("https://www.example.com/news");
        idle(10);
        // While the page loads, the bar shows the url until a title arrives.
        assertEquals("https://www.example.com/news", bar.getText().toString());
        // A received title replaces the url in the bar, while the loaded url stays the same.
        page.getWebChromeClient().onReceivedTitle(view(a), "今日新闻");
        assertEquals("今日新闻", bar.getText().toString());
        assertEquals("https://www.example.com/news", page.getLastLoadedUrl());

        InputMethodManager imm = a.getSystemService(InputMethodManager.class);
        // The keyboard is shown first, so the test can check that moving focus away hides it.
        imm.showSoftInput(bar, 0);
        // Focus moves on to the navigation bar (the web view takes no focus under Robolectric).
        a.findViewById(R.id.btnBack1).requestFocus();
        assertEquals("https://www.ex...", bar.getText().toString());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        bar.requestFocus();
        // Focusing the bar again empties it, ready for new typing.
        assertEquals("", bar.getText().toString());

        // Each of these not-found titles, English or Chinese, makes the app swap the page for the
        // 404 asset.
        for (String title : new String[]{"404 Not Found", "找不到网页", "404 - 找不到文件或目录。", "网页无法打开"}) {
            a.webView.loadUrl("https://www.example.com/gone");
            page.getWebChromeClient().onReceivedTitle(view(a), title);
            // The title serves as the assertion message, so a failure names the title that was not
            // caught.
            assertEquals(title, PAGE_404, page.getLastLoadedUrl());
        }
        // Opening the asset throws IOException if the file is missing, so this proves PAGE_404
        // names a real asset.
        a.getAssets().open(Uri.parse(PAGE_404).getLastPathSegment()).close();
    }

    @Test
    public void navigationBarMovesThroughHistoryGoesHomeAndDims() {
        MainActivity a = open(null);
        ShadowWebView page = page(a);
        View back = a.findViewById(R.id.btnBack1), forward = a.findViewById(R.id.btnForward1);
        // Two pushed entries make b the current page, with a behind it.
        page.pushEntryToHistory("https://a.example.com/");
        page.pushEntryToHistory("https://b.example.com/");
        finished(a);
        // Full alpha marks an enabled button and alpha below 0.5 a dimmed one: back is enabled
        // here and forward is dimmed, since nothing is ahead.
        assertEquals(1f, back.getAlpha(), 0f);
        assertTrue(forward.getAlpha() < 0.5f);

        back.performClick();
        finished(a);
        assertEquals("https://a.example.com/", a.webView.getUrl());
        // Back is now at the first entry, so it is dimmed while forward is enabled.
        assertTrue(back.getAlpha() < 0.5f);
        assertEquals(1f, forward.getAlpha(), 0f);
        back.performClick();
        // The second back press at the first entry does not reach goBack, so the count stays 1.
        assertEquals(1, page.getGoBackInvocations());

        forward.performClick();
        finished(a);
        assertEquals("https://b.example.com/", a.webView.getUrl());
        assertEquals(1f, back.getAlpha(), 0f);

        a.findViewById(R.id.btnHome1).performClick();
        // Home loads homeUrlWithId rather than a bare home url.
        assertEquals(a.homeUrlWithId, page.getLastLoadedUrl());
    }

    @Test
    public void moreMenuRefreshesOpensBrowserAndExits() {
        // The ad flag is cleared before the activity starts, since start is when the activity
        // reads its configuration.
        AppConfig.replaceflag_IS_SHOW_AD = false;
        MainActivity a = open(null);
        more(a, 0);
        // Row 0 reloads the current page once.
        assertEquals(1, page(a).getReloadInvocations());

        more(a, 1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real view intent, whose data must be the home url.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Uri.parse(a.homeUrlWithId), target.getData());

        more(a, 2);
        // Row 2 opens the exit confirmation, a CommonDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void backKeyGoesBackThenAsksToExit() {
        AppConfig.replaceflag_IS_SHOW_AD = false;
        MainActivity a = open(null);
        // Two history entries give the back key a page to return to before any exit prompt.
        page(a).pushEntryToHistory("https://a.example.com/");
        page(a).pushEntryToHistory("https://b.example.com/");
        backKey(a);
        assertEquals("https://a.example.com/", a.webView.getUrl());
        // While history remains, the back key navigates instead of asking to exit.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        backKey(a);
        // With no history left, the back key shows the exit CommonDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void pullingDownReloadsAndEndsTheRefresh() {
        // Pull-to-refresh is turned on before start, and the test then expects the refresh frame
        // to be shown.
        AppConfig.replaceflag_IS_WEB_DOWNPULL = true;
        MainActivity a = open(null);
        PtrClassicFrameLayout frame = a.findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        // The active web view must be the webview2 one, which the frame's visibility goes with.
        assertEquals(R.id.webview2, a.webView.getId());
        assertEquals(View.VISIBLE, frame.getVisibility());

        // A down at y 100, twenty moves of 30 px over 200 ms (600 px in all) and an up at y 700
        // make one long pull.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 20; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 30, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(frame.isRefreshing());
        // The pull reloads the page once.
        assertEquals(1, page(a).getReloadInvocations());

        // The header scrolls by re-posting itself at once: step the clock a frame per task.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 150 steps of 16 ms, about 2.4 s of simulated time, stop the loop if the refresh
        // never ends.
        for (int i = 0; i < 150 && frame.isRefreshing(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (!looper.isIdle()) {
                // One task per tick, so each re-posted scroll step sees a clock that has moved
                // forward.
                looper.runOneTask();
            }
        }
        assertFalse(frame.isRefreshing());
    }

    @Test
    public void linksLoadInTheAppOrGoOutside() {
        // A VIEW intent at launch loads its url directly instead of the home page.
        MainActivity a = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example.org/p")));
        ShadowWebView page = page(a);
        assertEquals("https://link.example.org/p", page.getLastLoadedUrl());

        WebViewClient client = page.getWebViewClient();
        // For http, https, ftp and file urls the client returns false, so the web view loads them
        // itself.
        for (String url : new String[]{"http://a.example/", "https://a.example/", "ftp://a.example/f", "file:///sdcard/a.html"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(view(a), url));
        }
        // None of those web schemes started an outside activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Other schemes are handed to the system: the client returns true and starts a view intent
        // carrying the same uri.
        for (String url : new String[]{"tel:10086", "weixin://dl/chat"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(view(a), url));
            assertEquals(Uri.parse(url), shadowOf(a).getNextStartedActivity().getData());
        }

        // newIntent delivers a second link to the activity that is already running, and the
        // activity loads it.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://new.example.org/")));
        assertEquals("https://new.example.org/", page.getLastLoadedUrl());
    }

    @Test
    public void exitWithoutDialogNeedsTwoPressesWithinTwoSeconds() throws Exception {
        AppConfig.replaceflag_IS_SHOW_AD = false;
        // With the exit dialog turned off, leaving needs a double press of the back key instead.
        AppConfig.replaceflag_IS_SHOW_EXITDIALOG = false;
        MainActivity a = open(null);
        // The app reads the wall clock: the last press is set long ago, as for a fresh start.
        Field last = MainActivity.class.getDeclaredField("lastBackPressTime");
        last.setAccessible(true);
        last.setLong(null, 0L);

        backKey(a);
        // The first press only shows the hint toast and leaves the activity running.
        assertEquals(a.getString(R.string.gccggecfeji), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A second press right after the first falls inside the two-second window and must go down
        // the exit path.
        assertTrue(exits(() -> backKey(a)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitDialogOkFinishes() {
        AppConfig.replaceflag_IS_SHOW_AD = false;
        MainActivity a = open(null);
        a.findViewById(R.id.btnExit1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        // The view with id cancel carries the confirm text, so tapping it is the confirming
        // action.
        assertEquals(a.getString(R.string.ieiaebigeag), text(dialog, R.id.cancel));
        exits(() -> dialog.findViewById(R.id.cancel).performClick());
        // Confirming finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void formatUrlTellsAddressesFromWordsAndMendsSchemes() {
        MainActivity a = start();
        // isNetportUrl accepts a host with a dot and a scheme in any letter case, even with a
        // dotless host after it.
        assertTrue(MainActivity.isNetportUrl("www.qq.com"));
        assertTrue(MainActivity.isNetportUrl("HTTPS://qq"));
        // Words with a space, an empty string and null are not addresses.
        assertFalse(MainActivity.isNetportUrl("天气 预报"));
        assertFalse(MainActivity.isNetportUrl(""));
        assertFalse(MainActivity.isNetportUrl(null));

        assertEquals("http://www.qq.com", a.formatUrl("www.qq.com"));
        assertEquals("https://www.qq.com/a", a.formatUrl("https://www.qq.com/a"));
        assertEquals("http://www.qq.com", a.formatUrl("http://http://www.qq.com"));
        assertEquals("https://www.qq.com", a.formatUrl("https://https://www.qq.com"));
        assertEquals("http://www.qq.com", a.formatUrl("https://http://www.qq.com"));
        assertEquals(AppConfig.replaceflag_search_engine_baidu + "天气", a.formatUrl("天气"));
        // null formats to an empty string rather than throwing.
        assertEquals("", a.formatUrl(null));
    }
}
