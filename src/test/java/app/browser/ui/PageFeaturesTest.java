/*
 * Drives the page features that MainActivity wires into the X5 WebChromeClient and the page's
 * long-press handler: file inputs, QR scanning, JS dialogs, geolocation and media permission
 * prompts, full-screen video and image saving. Each test opens the activity, calls agreeBefore and
 * takes the chrome client from the page. Whatever the app hands back to the page is recorded in
 * got, so one assertion checks both the values and their order. Taps and picks act on the most
 * recently shown dialog.
 */
package app.browser.ui;

import static android.Manifest.permission.*;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static com.tencent.smtt.export.external.interfaces.PermissionRequest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import app.browser.webchrome.*;

import cigffcgbecl.edhfjdcdefm.icbccjebecn.bfijeedeeej.activity.CameraActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.smtt.export.external.interfaces.*;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PageFeaturesTest extends TestSupport {
    /**
     * OK and CANCELED equal Activity.RESULT_OK (-1) and RESULT_CANCELED (0); FILES is the
     * activity's chooser request code.
     */
    private static final int OK = -1, CANCELED = 0, FILES = MainActivity.FILE_CHOOSER_REQUEST_CODE;
    /**
     * A PNG as a data: URL, used as the extra of the long-pressed image hit.
     */
    private static final String PNG = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    private final List<Object> got = new ArrayList<>();
    /**
     * Records the URI array as a list, or null when the page receives nothing.
     */
    private final ValueCallback<Uri[]> files = v -> got.add(v == null ? null : List.of(v));
    private MainActivity a;
    private WebChromeClient chrome;

    private void open() {
        a = start();
        agreeBefore(a);
        chrome = (WebChromeClient) x5(page(a).getWebChromeClient());
    }

    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Picks an item of the file dialog; returns what the app then started for a result. */
    private Intent pick(int item) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The latest activity launched for a result; its request code goes into got so that the
        // order of results can be checked.
        var started = shadowOf(a).getNextStartedActivityForResult();
        got.add(started.requestCode);
        return started.intent;
    }

    private JsResult js() {
        // Records which answer the app gives to a page alert or confirm.
        return new JsResult() {
            public void cancel() { got.add("cancel"); }
            public void confirm() { got.add("confirm"); }
        };
    }

    private boolean longPress(int type, String extra) {
        WebView view = (WebView) a.webView.getView();
        // Sets what the view reports under the finger before the long press.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // Robolectric's WebView.performLongClick() never reaches the listener: call it as the view would
        return shadowOf(view).getOnLongClickListener().onLongClick(view);
    }

    @Test
    public void fileInputAsksStorageAndHandsTheChosenFileToThePage() {
        open();
        chrome.onShowFileChooser(a.webView, files, null);
        // Opening the chooser first requests both storage permissions.
        assertEquals(List.of(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // Item 1, the album, launches a system chooser.
        Intent album = pick(1);
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());
        Uri photo = Uri.parse("content://m/1");
        shadowOf(a).receiveResult(album, OK, new Intent().setData(photo));
        // got holds the request code and then the picked URI, and the callback field is cleared
        // after delivery.
        assertEquals(List.of(FILES, List.of(photo)), got);
        assertNull(a.mUploadMessageAboveL);
    }

    @Test
    public void fileChoicesCameraSeveralFilesAndCancelling() {
        open();
        chrome.onShowFileChooser(a.webView, files, null);
        Intent camera = pick(0);
        // Item 0 opens the camera with a content: output URI for the photo.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        // A camera result carries no data; the page gets the output URI the app supplied, under
        // request code 11, as the assertion shows.
        shadowOf(a).receiveResult(camera, OK, null);

        chrome.onShowFileChooser(a.webView, files, null);
        // Item 2 picks several files; their URIs come from the ClipData items in order.
        Intent several = pick(2);
        Uri one = Uri.parse("content://f/1"), two = Uri.parse("content://f/2");
        ClipData clip = ClipData.newRawUri("", one);
        clip.addItem(new ClipData.Item(two));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(several, OK, data);
        assertEquals(List.of(11, List.of(shot), FILES, List.of(one, two)), got);
        got.clear();

        // On the older openFileChooser path, cancelling the dialog hands null to the callback.
        chrome.openFileChooser(got::add, "image/*", "");
        ShadowDialog.getLatestDialog().cancel();
        idle(1);
        chrome.onShowFileChooser(a.webView, files, null);
        // A CANCELED result also hands null, and both callback fields end cleared, so a later
        // chooser starts fresh.
        shadowOf(a).receiveResult(pick(1), CANCELED, null);
        assertEquals(Arrays.asList(null, FILES, null), got);
        assertNull(a.fileChooserCallback);
        assertNull(a.mUploadMessageAboveL);
    }

    /** A 200x200 NV21 preview frame whose luminance plane shows the text as a QR code (or nothing). */
    static byte[] frame(String text) throws Exception {
        // NV21 is a 200×200 luma plane followed by 200×100 of interleaved chroma, 60000 bytes in
        // all. Only luma is filled, with a dark module as 0 and a light one as -1 (0xFF); a null
        // text gives an empty matrix and so an all-light frame.
        byte[] f = new byte[200 * 300];
        BitMatrix m = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int i = 0; i < 200 * 200; i++) {
            f[i] = m.get(i % 200, i / 200) ? 0 : (byte) -1;
        }
        return f;
    }

    @Test
    public void qrIconOpensTheScannerWhichSkipsBlankFramesAndSendsTheCodeToLoad() throws Exception {
        open();
        a.findViewById(R.id.QR_code_icon).performClick();
        // The icon asks for CAMERA; tapping the dialog's sure button then launches the scanner.
        assertEquals(CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        tap(R.id.sure);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        CameraActivity scanner = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        // The scanner's SurfaceView is the content view's first child, and its callbacks are run
        // by hand. Iterating over a copy keeps the loop valid even if a callback changes the list.
        var holder = shadowOf((SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content))
                .getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : List.copyOf(holder.getCallbacks())) {
            c.surfaceCreated(holder);
        }
        // Reads the scanner's private camera so the test can feed it preview frames.
        Field f = CameraActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scanner);
        // The preview size must match the 200×200 frame built by frame().
        camera.getParameters().setPreviewSize(200, 200);
        // A blank frame leaves the scanner open; a QR frame finishes it and the page loads the
        // decoded text.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(scanner.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("https://qr.example.com/a"));
        idle(1);
        assertTrue(scanner.isFinishing());
        assertEquals("https://qr.example.com/a", page(a).getLastLoadedUrl());
    }

    /**
     * Makes every Camera.open throw, so the camera is unusable even though permission is granted.
     */
    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("busy");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void grantedButUnusableCameraOnlyToastsWithAdsOff() {
        AppConfig.replaceflag_IS_SHOW_AD = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        open();
        a.findViewById(R.id.QR_code_icon).performClick();
        // With permission already granted nothing is requested, and the failure to open only
        // toasts.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(a.getString(R.string.cbebcaaeejd), ShadowToast.getTextOfLatestToast());
    }

    private PermissionRequest request(String... resources) {
        // grant records the first granted resource and deny records "deny".
        return new PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return resources; }
            public void grant(String[] r) { got.add(r[0]); }
            public void deny() { got.add("deny"); }
        };
    }

    @Test
    public void pageDialogsAndPermissionsAnswerThePage() {
        open();
        // The alert shows its message in the app's own dialog, and sure confirms it.
        assertTrue(chrome.onJsAlert(a.webView, "", "hello", js()));
        assertEquals("hello", text(ShadowDialog.getLatestDialog(), R.id.content_text));
        tap(R.id.sure);
        chrome.onGeolocationPermissionsShowPrompt("https://e.com", (o, allow, keep) -> got.add(o + allow));
        tap(R.id.sure);
        // Without CAMERA the app asks the system and denies the page. After the grant, video alone
        // is granted, while video plus audio asks for both and is denied.
        chrome.onPermissionRequest(request(RESOURCE_VIDEO_CAPTURE));
        assertEquals(CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        chrome.onPermissionRequest(request(RESOURCE_VIDEO_CAPTURE));
        chrome.onPermissionRequest(request(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE));
        assertEquals(List.of(CAMERA, RECORD_AUDIO), List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals(List.of("confirm", "https://e.comtrue", "deny", RESOURCE_VIDEO_CAPTURE, "deny"), got);
    }

    @Test
    public void cancelledConfirmDeniedLocationAndAudio() {
        open();
        chrome.onJsConfirm(a.webView, "", "sure?", js());
        // Cancel answers the confirm with "cancel", and cancelling the location prompt records
        // nothing.
        tap(R.id.cancel);
        chrome.onGeolocationPermissionsShowPrompt("https://e.com", (o, allow, keep) -> got.add(o + allow));
        tap(R.id.cancel);
        chrome.onPermissionRequest(request(RESOURCE_AUDIO_CAPTURE));
        assertEquals(RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(List.of("cancel", "deny"), got);
    }

    @Test
    public void videoGoesFullScreenAndComesBack() {
        open();
        View video = new View(a);
        // The video switches to landscape, hides both bars and is added to the decor view.
        chrome.onShowCustomView(video, () -> got.add("hidden"));
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.topSearchBar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottomNavigateBar).getVisibility());
        assertSame(a.getWindow().getDecorView(), video.getParent());
        // A rotation to portrait while in full screen is undone within 600 ms.
        a.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        idle(600);
        assertEquals("orientation timer", SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        idle(2000);
        // Hiding restores portrait and the bars, removes the view, and runs the hidden callback
        // exactly once.
        chrome.onHideCustomView();
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.topSearchBar).getVisibility());
        assertNull(video.getParent());
        assertEquals(List.of("hidden"), got);
    }

    @Test
    public void portraitVideoInBrowserWithDirectionButtonAndBackKey() {
        AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER = true;
        AppConfig.replaceflag_IS_SHOW_DIRECTION = true;
        open();
        ((JsBridge) page(a).getJavascriptInterface("java_obj")).getSource("true");
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int before = decor.getChildCount();
        chrome.onShowCustomView(new View(a), () -> got.add("hidden"));
        assertEquals(List.of("hidden"), got);
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // The view added at index before is the direction button: tapping it turns to landscape,
        // and it is gone after 61 s.
        decor.getChildAt(before).performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        idle(61000);
        assertEquals(before, decor.getChildCount());
        // The back key restores portrait and the bottom bar.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomNavigateBar).getVisibility());
    }

    @Test
    public void longPressOnAnImageSavesItToPictures() throws Exception {
        open();
        assertTrue(longPress(HitTestResult.IMAGE_TYPE, PNG));
        var items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The image menu has four items, and item 1 saves the image.
        assertEquals(4, items.getCount());
        items.performItemClick(null, 1, 1);
        // the image is written on a pool thread, which the main looper does not run
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle(1);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast ends with the absolute path, so everything from its first '/' is taken as the
        // file.
        File saved = new File(toast.substring(toast.indexOf('/')));
        assertTrue(toast, saved.isFile() && saved.getPath().matches(".*/Pictures/[^/]*\\.png"));
    }

    @Test
    public void longPressElsewhereOffersNothingAndOpenImageHandsOnce() throws Exception {
        open();
        var before = ShadowDialog.getLatestDialog();
        // A long press on a link returns false and shows no dialog.
        assertFalse(longPress(HitTestResult.SRC_ANCHOR_TYPE, "https://e.com/"));
        assertSame(before, ShadowDialog.getLatestDialog());

        // Swaps WebViewController's private callback for a recorder; of two openImage calls, only
        // the first is passed on.
        Field f = WebViewController.class.getDeclaredField("callback");
        f.setAccessible(true);
        f.set(a.webChromeHelper, (Callback) got::add);
        JsBridge bridge = (JsBridge) page(a).getJavascriptInterface("java_obj");
        bridge.openImage("a.png");
        bridge.openImage("b.png");
        assertEquals(List.of("a.png"), got);
    }
}
