/*
 * Tests MainActivity's startup registration dialog, stored-expiry handling, copy and screenshot
 * protection, status-bar colour, Umeng start-up and its exit and pop-up ad dialogs. The dialog
 * helpers act on the most recently shown dialog. restart() imitates a fresh process: it destroys
 * the activity, clears ConfigStore's cache and reruns Application.onCreate before starting again,
 * so anything read back must come from storage. The ad timing tests advance the looper by long
 * idle spans and then inspect which dialogs have been shown.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.browser.ui.util.ConfigStore;
import app.browser.ui.util.LicenseManager;

import com.umeng.commonsdk.utils.UMUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LicenseAdsTest extends TestSupport {
    /**
     * ASK is the register dialog's title; FAILED is the message shown after a refused code.
     */
    static final String ASK = "请输入注册码", FAILED = "注册码校验失败，请重新输入注册码";
    /**
     * The window flag that blocks screenshots; tests mask the window flags with it.
     */
    static final int SECURE = android.view.WindowManager.LayoutParams.FLAG_SECURE;

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static ShadowAlertDialog alert() {
        return shadowOf((AlertDialog) latest());
    }

    /** Rows of the register dialog: product, notice, machine code, notice, code field. */
    static TextView row(int i) {
        // The dialog's custom view is a ViewGroup whose children are those rows in that order, so
        // index 4 is the code field.
        return (TextView) ((ViewGroup) alert().getView()).getChildAt(i);
    }

    static void press(int button) {
        ((AlertDialog) latest()).getButton(button).performClick();
        // Lets the handlers posted by the click run.
        idle(10);
    }

    static void submit(String code) {
        row(4).setText(code);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Starts the app again as after a reboot: the config cache is refilled from storage. */
    MainActivity restart(MainActivity old) {
        controller.pause().stop().destroy();
        // Without clearing the cache, the next start would see values still held in memory instead
        // of what was persisted.
        ConfigStore.cacheConfig.clear();
        old.getApplication().onCreate();
        return start();
    }

    /** android.webkit.WebView hands performLongClick to its provider, absent here: call the page's listener. */
    static boolean longPress(MainActivity a) {
        View page = a.webView.getView();
        return shadowOf(page).getOnLongClickListener().onLongClick(page);
    }

    @Test
    public void registerDialogShowsProductAndCopiesMachineCodeOnlyCancelCloses() {
        MainActivity a = start();
        assertEquals(ASK, alert().getTitle().toString());
        assertTrue(row(0).getText().toString().startsWith(AppConfig.replaceflag_REGMACHINE_TIPS));
        assertTrue(row(4) instanceof EditText);
        String id = LicenseManager.getUniqueId(a);
        // Tapping the machine-code row copies LicenseManager.getUniqueId to the clipboard and
        // toasts.
        row(2).performClick();
        assertEquals(id, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.machine_code_copied), ShadowToast.getTextOfLatestToast());
        Dialog d = latest();
        // A full back-key press must not close the dialog; only Cancel closes it, and Cancel
        // exits.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());
        assertTrue(exits(() -> press(AlertDialog.BUTTON_NEGATIVE)));
    }

    @Test
    public void wrongFingerprintOrPastExpiryShowsErrorWhoseOkEndsAndStoresNothing() {
        MainActivity a = start();
        // "z" is no hex digit, so no code here can match; 0 days, or no multiple of 23, is before today
        // the last code is dated in the future: refused, so its date is not stored either
        for (String code : new String[] {"zzzzzz", "zzzzzz0", "zzzzzz18", "zzzzzz" + Integer.toHexString(23 * 5000)}) {
            // Each refused code must leave nothing behind: after exit and restart there is no
            // toast and the dialog asks again.
            submit(code);
            assertEquals(FAILED, alert().getMessage().toString());
            assertTrue(exits(() -> press(AlertDialog.BUTTON_NEGATIVE)));
            a = restart(a);
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(ASK, alert().getTitle().toString());
        }
    }

    @Test
    public void storedExpiredDateShowsExpiredDialogWhoseButtonAsksAgain() {
        MainActivity a = start();
        // Stores a GMT date string one day (86 400 000 ms) before now under a key decoded at run
        // time; after restart the app shows the expired message.
        ConfigStore.SetConfig(a, Base64Strings.decodeString("x5THlMSBYsecxIlmaW5hbF9kYXRlYsecxIlhw7rEgw=="), new Date(System.currentTimeMillis() - 86400000L).toGMTString());
        restart(a);
        assertEquals("您的注册码已经过期，请重新输入新的注册码", alert().getMessage().toString());
        // The expired dialog's button reopens the register dialog rather than exiting.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ASK, alert().getTitle().toString());
    }

    @Test
    public void storedExpiryIsReadAfterRestartButARegistrationOfAnotherMachineIsNot() {
        MainActivity a = start();
        // "1c138", the hex of 23 × 5000 = 115000, which means an end date 5000 days after the base
        // day.
        String days = Integer.toHexString(23 * 5000);
        // stored as RegisterClickListener stores an accepted registration, but for another machine
        ConfigStore.SetConfig(a, Base64Strings.decodeString("x5THlMSBYsecxIlmaW5hbF9kYXRlYsecxIlhw7rEgw=="), LicenseManager.getFinalDate(days).toGMTString());
        ConfigStore.SetConfig(a, Base64Strings.decodeString("7p+Iw7rEi2LHnMSJaXNfcmVnX29rYsecxIljZMSN"), Base64Strings.decodeString("x5xmxI1ix5zEiXRydWVix5zEiWTHmMSP"));
        ConfigStore.SetConfig(a, Base64Strings.decodeString("x5THmsSPYsecxIltYWNoaW5lY29kZWLHnMSJxavHlMSR"), "zzzzzz");
        restart(a);
        // The toast carries the end date in year-month-day form, yet the register dialog still
        // asks because the stored machine code belongs to another machine.
        String end = new SimpleDateFormat("yyyy年MM月dd日").format(LicenseManager.getFinalDate(days));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(end));
        assertEquals(ASK, alert().getTitle().toString());
    }

    @Test
    public void expiryPartIsHexOfDaysTimes23AfterAFixedPastDay() {
        // 0x1c138 = 115000, and 115000 / 23 = 5000.
        assertEquals(5000, LicenseManager.hexDecode(Integer.toHexString(23 * 5000)));
        // 0x18 = 24 is not a multiple of 23, and "q" is not hex, so both give -1.
        assertEquals(-1, LicenseManager.hexDecode("18"));
        assertEquals(-1, LicenseManager.hexDecode("q"));
        // Zero days gives the base day itself, which lies in the past.
        long base = LicenseManager.getFinalDate("0").getTime();
        assertTrue(base < System.currentTimeMillis());
        // 864e5 is the number of ms in a day; "1c138" lands 5000 days after the base, and "q"
        // decodes to -1, one day before it.
        assertEquals(5000, Math.round((LicenseManager.getFinalDate("1c138").getTime() - base) / 864e5));
        assertEquals(-1, Math.round((LicenseManager.getFinalDate("q").getTime() - base) / 864e5));
    }

    @Test
    public void copyAndCaptureProtection() {
        AppConfig.replaceflag_IS_CAN_COPY = false;
        AppConfig.replaceflag_IS_ALLOW_CAPTURE = false;
        MainActivity a = start();
        assertEquals(SECURE, a.getWindow().getAttributes().flags & SECURE);
        // With copying off, the page's long-click listener consumes the press.
        assertTrue(longPress(a));
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // Twice over, text put on the clipboard has none left after 2000 ms of looper time, so the
        // clipboard is cleared on each change, not just once.
        for (int i = 0; i < 2; i++) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, "secret"));
            idle(2000);
            assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());
        }
    }

    @Test
    public void statusBarColourFromSettingAndPageUnprotectedByDefault() {
        AppConfig.replaceflag_STATUSBARCOLOR = "#123456";
        MainActivity a = start();
        assertEquals(Color.parseColor("#123456"), a.getWindow().getStatusBarColor());
        // By default there is no secure flag and the long press is not consumed.
        assertEquals(0, a.getWindow().getAttributes().flags & SECURE);
        assertFalse(longPress(a));
    }

    @Test
    public void umengInitialisedOnceAgreed() {
        AppConfig.replaceflag_UMENG_APPKEY = "5f1234567890abcdef123456";
        MainActivity a = start();
        // Umeng holds no app key until the user agrees; after agreeBefore the configured key is
        // stored.
        assertNull(UMUtils.getMultiProcessSP(a, "appkey"));
        agreeBefore(a);
        assertEquals(AppConfig.replaceflag_UMENG_APPKEY, UMUtils.getMultiProcessSP(a, "appkey"));
    }

    @Test
    public void exitShowsLoadedAdWhoseConfirmExitsAndCancelCloses() {
        MainActivity a = start();
        a.onBackPressed();
        Dialog d = latest();
        // The exit dialog's content holder has one child, the loaded ad.
        assertEquals(1, ((ViewGroup) d.findViewById(R.id.rl_content)).getChildCount());
        d.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the dialog and leaves the activity running.
        assertFalse(d.isShowing() || a.isFinishing());
        a.onBackPressed();
        Dialog e = latest();
        assertTrue(e instanceof AdDialog);
        assertTrue(exits(() -> e.findViewById(R.id.tv_confirm).performClick()));
    }

    @Test
    public void withNoAdOrAdsOffExitShowsCommonDialogWhoseOkExitsAndOtherButtonAsksForAnAd() {
        // With no info-flow ad set, the start-up toast carries the SDK error 40001.
        AppConfig.replaceflag_infoFlowAd = "";
        MainActivity a = start();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("40001"));
        // asked is 1 on the first pass, with ads on, and 0 after IS_SHOW_AD is switched off at the
        // end of that pass.
        for (int asked = 1; asked >= 0; asked--) {
            a.onBackPressed();
            idle(10);
            Dialog d = latest();
            assertTrue(d instanceof CommonDialog);
            int toasts = ShadowToast.shownToastCount();
            // The sure button closes the dialog without exiting.
            d.findViewById(R.id.sure).performClick();
            idle(1000);
            // AdManager.addRandomAd loads again (another SDK error toast) only with ads on; no ad: nothing else shows
            assertEquals(toasts + asked, ShadowToast.shownToastCount());
            assertTrue(latest() == d && !d.isShowing());
            AppConfig.replaceflag_IS_SHOW_AD = false;
        }
        a.onBackPressed();
        // In CommonDialog it is the cancel button that exits.
        assertTrue(exits(() -> latest().findViewById(R.id.cancel).performClick()));
    }

    @Test
    public void popAdCountsDownShowsAdAndStartsAgainOnceClosed() {
        // With span "1" the countdown label reads 58 seconds after one second, and a further 59 s
        // brings the pop ad up.
        AppConfig.replaceflag_POPVEDIOAD_SPAN = "1";
        MainActivity a = start();
        TextView info = a.findViewById(R.id.txtAdInfo);
        idle(1000);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().startsWith("58秒"));
        idle(59000);
        Dialog d = latest();
        assertTrue(d instanceof AdDialog && d.isShowing());
        // While the ad stays open, no second pop ad appears in the next 60 s.
        idle(60000);
        assertTrue(latest() == d);
        // Closing the ad restarts the countdown, and 61 s later a new AdDialog is showing.
        d.findViewById(R.id.tv_cancel).performClick();
        idle(61000);
        assertNotSame(d, latest());
        assertTrue(latest() instanceof AdDialog);
    }

    @Test
    public void closingARandomAdLeavesThePopAdCountAlone() {
        AppConfig.replaceflag_POPVEDIOAD_SPAN = "2";
        MainActivity a = start();
        agreeBefore(a);
        // Taps home up to 60 times until a random ad shows.
        for (int i = 0; i < 60 && !(latest() instanceof AdDialog); i++) {
            a.findViewById(R.id.btnHome1).performClick();
        }
        Dialog random = latest();
        assertTrue(random instanceof AdDialog);
        random.findViewById(R.id.tv_cancel).performClick();
        // After 125 s with span "2", exactly one other AdDialog has appeared, so closing the
        // random ad neither reset nor added to the pop-ad timer.
        idle(125000);
        int popAds = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            popAds += d instanceof AdDialog && d != random ? 1 : 0;
        }
        assertEquals(1, popAds);
    }

    @Test
    public void popAdWithoutShowAdTimeKeepsTimeHidden() {
        AppConfig.replaceflag_POPVEDIOAD_SPAN = "1";
        AppConfig.replaceflag_IS_SHOWADTIME = false;
        MainActivity a = start();
        idle(61000);
        // The time label stays GONE, yet the ad still pops up.
        assertEquals(View.GONE, a.findViewById(R.id.txtAdInfo).getVisibility());
        assertTrue(latest() instanceof AdDialog);
    }
}
