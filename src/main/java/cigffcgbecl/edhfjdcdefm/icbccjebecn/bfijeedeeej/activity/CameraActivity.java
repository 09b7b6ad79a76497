/*
 * Builds a full-screen SurfaceView and a ZXing reader limited to QR codes. The camera is opened in
 * onResume and released in onPause, while the surface holder arrives and leaves through the
 * SurfaceHolder callbacks. startPreview is called from both sides and only proceeds once both
 * exist. Each preview frame is decoded as luminance. The first success unhooks the frame callback,
 * posts an EVENT_LOAD_URL event carrying the decoded text and finishes the activity.
 */
package cigffcgbecl.edhfjdcdefm.icbccjebecn.bfijeedeeej.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.browser.ui.BrowserApplication;
import app.browser.ui.util.Event;
import app.browser.ui.util.EventBusHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code from the camera preview and sends its text as a URL to load.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * A single reader is reused for every frame: the hints set in onCreate stay in effect, and
     * reset clears per-decode state.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only the QR format is tried, so the other format readers are skipped for each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open opens the first back-facing camera. It throws when the camera is busy or
            // not allowed, and it returns null when there is no back camera. Either way camera
            // stays null, and startPreview returns without doing anything.
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The frame callback is removed before stopping, so no frame is delivered for a camera
            // that is about to be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field lets a later startPreview skip until onResume opens the camera
            // again.
            camera = null;
        }
    }

    // Runs once both the camera and the surface exist, whichever comes last.
    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder stops a later onResume from previewing onto a surface that no longer
        // exists.
        this.holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The default NV21 preview format stores the full-size Y plane first. That plane is what
        // the luminance source reads, using this width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame with no horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decodeWithState reuses the hints set once in onCreate instead of taking them on
            // every call.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Unhooking first stops frames queued before finish completes from decoding again and
            // sending a second event.
            camera.setPreviewCallback(null);
            EventBusHelper.sendEvent(new Event<>(BrowserApplication.EVENT_LOAD_URL, result.getText()));
            finish();
        } catch (NotFoundException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // reset runs after both a hit and a miss, so the next frame starts with cleared reader
            // state.
            reader.reset();
        }
    }
}
