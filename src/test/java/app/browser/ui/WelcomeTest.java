/*
 * Drives the welcome screen through each branch the tests reach: a first start with the agreement
 * and its two documents, disagreeing, a later start with a countdown, a splash ad that loads or
 * fails, no welcome at all, and the tips dialog. Each test sets AppConfig flags before starting,
 * and TestSupport.resetApp restores them afterwards. A later start is imitated by agreeing once,
 * dropping the ConfigStore cache, rerunning the application's onCreate and starting a second
 * activity.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.ui.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends TestSupport {

    private static int shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * True only when the website area is shown, the welcome area is gone and the page's last URL
     * is exactly homeUrlWithId, so any navigation after the home page makes it false.
     */
    private static boolean atSite(MainActivity a) {
        return shown(a, R.id.divWebsite) == View.VISIBLE && shown(a, R.id.divWelcome) == View.GONE
                && a.homeUrlWithId.equals(page(a).getLastLoadedUrl());
    }

    /** Agrees on a first start, then starts the app again over the same data, as after a restart. */
    private MainActivity laterStart() {
        // A test may call this more than once, so the previous activity is destroyed first and
        // only one activity is live when the next one starts.
        if (controller != null) {
            close();
        }
        agreeBefore(start());
        // Emptied before onCreate runs, so the second start cannot find the agreement in what the
        // first activity cached.
        ConfigStore.cacheConfig.clear();
        RuntimeEnvironment.getApplication().onCreate();
        close();
        return start();
    }

    private void close() {
        controller.pause().stop().destroy();
    }

    private void assertDoc(MainActivity a, int link) throws Exception {
        a.findViewById(link).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.frmWebsite));
        String url = shadowOf(a.welcomeWebView).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        assertTrue(url, url.startsWith(prefix));
        a.getAssets().open(url.substring(prefix.length())).close();
        a.findViewById(R.id.btnCloseWeb).performClick();
        assertEquals(View.GONE, shown(a, R.id.frmWebsite));
    }

    @Test
    public void firstStartShowsAgreementAndAgreeGoesToSite() throws Exception {
        AppConfig.replaceflag_IS_SHOW_PERMISSION_ONLOAD = true;
        MainActivity a = start();
        assertEquals(View.VISIBLE, shown(a, R.id.divWelcome));
        assertEquals(View.VISIBLE, shown(a, R.id.iv_Law));
        // No countdown runs on a first start; the user has to choose.
        assertEquals(View.GONE, shown(a, R.id.counterDown));
        assertDoc(a, R.id.linkLaws);
        String laws = shadowOf(a.welcomeWebView).getLastLoadedUrl();
        assertDoc(a, R.id.linkPrivate);
        // The two links must lead to different documents.
        assertFalse(laws.equals(shadowOf(a.welcomeWebView).getLastLoadedUrl()));
        // No permission is requested before agreeing; with IS_SHOW_PERMISSION_ONLOAD set, one is
        // requested right after agree.
        assertNull(shadowOf(a).getLastRequestedPermission());

        agreeBefore(a);
        assertEquals(View.GONE, shown(a, R.id.iv_Law));
        assertNotNull(shadowOf(a).getLastRequestedPermission());
        assertTrue(atSite(a));
    }

    @Test
    public void disagreeOnlyWarnsAndNothingElseLetsTheUserIn() {
        MainActivity a = start();
        a.findViewById(R.id.tv_disagree).performClick();
        assertEquals(a.getString(R.string.need_agree), ShadowToast.getTextOfLatestToast());
        // Tapping the welcome image and the counter and then waiting 6 s, past any countdown, must
        // still leave the user on the agreement screen.
        a.findViewById(R.id.iv_welcome).performClick();
        a.findViewById(R.id.counterDown).performClick();
        idle(6000);
        assertEquals(View.VISIBLE, shown(a, R.id.iv_Law));
        assertEquals(View.VISIBLE, shown(a, R.id.divWelcome));
        assertEquals(View.GONE, shown(a, R.id.divWebsite));
        assertNull(page(a).getLastLoadedUrl());
        // Nothing is put in the config cache while the user has not agreed.
        assertTrue(ConfigStore.cacheConfig.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void laterStartCountsDownThenGoesToSite() {
        // Ads are off, so the countdown alone decides when the site opens.
        AppConfig.replaceflag_IS_SHOW_AD = false;
        MainActivity a = laterStart();
        TextView counter = a.findViewById(R.id.counterDown);
        assertEquals(View.VISIBLE, counter.getVisibility());
        // Counts down one step per second: 3 at start, 2 after 1000 ms, and the site is open once
        // 3000 ms have passed in total.
        assertEquals(a.getString(R.string.counter_format, 3), counter.getText().toString());
        idle(1000);
        assertEquals(a.getString(R.string.counter_format, 2), counter.getText().toString());
        assertFalse(atSite(a));
        idle(2000);
        assertTrue(atSite(a));

        // Clicking the counter skips the rest of the wait.
        laterStart().findViewById(R.id.counterDown).performClick();
        assertTrue(atSite(controller.get()));
        // the counter, still running, does not take the user back to the home page
        controller.get().loadUrl("www.example.org/article/7");
        String other = page(controller.get()).getLastLoadedUrl();
        idle(3000);
        assertEquals(other, page(controller.get()).getLastLoadedUrl());
        // Tapping the welcome image skips the countdown as well.
        laterStart().findViewById(R.id.iv_welcome).performClick();
        assertTrue(atSite(controller.get()));
    }

    @Test
    public void agreementIsRememberedAfterRestart() {
        AppConfig.replaceflag_IS_SHOW_AD = false;
        // With the counter also off, the welcome area stays up with no counter shown and the site
        // still opens within 3000 ms.
        AppConfig.replaceflag_IS_SHOW_COUNTER = false;
        MainActivity a = laterStart();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.GONE, shown(a, R.id.iv_Law));
        assertEquals(View.VISIBLE, shown(a, R.id.divWelcome));
        assertEquals(View.GONE, shown(a, R.id.counterDown));
        idle(3000);
        assertTrue(atSite(a));

        ConfigStore.SetConfig(a, "k", "v");
        ConfigStore.ClearConfig(a, "k");
        // A cleared key reads back as the empty string, not null.
        assertEquals("", ConfigStore.GetConfig(a, "k"));
        // Dropping the cache and re-creating the app again shows that the agreement survives a
        // second restart and the clearing of an unrelated key.
        ConfigStore.cacheConfig.clear();
        a.getApplication().onCreate();
        close();
        assertEquals(View.GONE, shown(start(), R.id.iv_Law));
    }

    @Test
    public void splashAdFillsWelcomeAndSkipGoesToSite() {
        // With the default config, the splash ad arrives as the single child of rl_add, and the
        // site waits until that view is clicked.
        MainActivity a = laterStart();
        ViewGroup ad = a.findViewById(R.id.rl_add);
        assertEquals(1, ad.getChildCount());
        assertFalse(atSite(a));
        ad.getChildAt(0).performClick();
        assertTrue(atSite(a));
    }

    @Test
    public void splashAdErrorGoesToSiteOnceTheWebViewIsBuilt() {
        // An empty code id makes the ad loader report an error, as TTAdNative's isEmpty check
        // does, and the app goes straight to the site.
        AppConfig.replaceflag_splashAd = "";
        MainActivity a = laterStart();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rl_add)).getChildCount());
        assertTrue(atSite(a));
    }

    @Test
    public void withoutWelcomeTheSiteLoadsWithTheWebView() {
        AppConfig.replaceflag_IS_SHOW_WELCOME = false;
        assertTrue(atSite(start()));
    }

    /**
     * Returns the first CommonDialog still showing; the shadow lists every dialog shown since the
     * last ShadowDialog.reset.
     */
    private static CommonDialog tips() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog && d.isShowing()) {
                return (CommonDialog) d;
            }
        }
        throw new AssertionError("no tips dialog");
    }

    @Test
    public void tipsDialogShowsInfoOpensUrlAndCancelsOnlyWhenAllowed() {
        AppConfig.replaceflag_IS_SHOW_TIPSDIALOG = true;
        AppConfig.replaceflag_IS_CAN_CANCEL_TIPSDIALOG = false;
        MainActivity a = start();
        CommonDialog d = tips();
        assertEquals(AppConfig.replaceflag_TIPS_DIALOG_INFO, text(d, R.id.content_text));
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.findViewById(R.id.cancel).getVisibility());
        // The sure button opens TIPS_DIALOG_URL through a chooser, so the view intent is read from
        // the chooser's EXTRA_INTENT.
        d.findViewById(R.id.sure).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConfig.replaceflag_TIPS_DIALOG_URL, view.getData().toString());
        assertFalse(d.isShowing());

        close();
        // Reset so that tips() searches only the dialogs of the new activity.
        ShadowDialog.reset();
        AppConfig.replaceflag_IS_CAN_CANCEL_TIPSDIALOG = true;
        start();
        d = tips();
        assertTrue(shadowOf(d).isCancelable());
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
    }
}
