package cigffcgbecl.edhfjdcdefm.icbccjebecn.bfijeedeeej.activity;

import android.hardware.Camera;

public class CameraUtil {

    // Opening the camera is the only reliable check on devices that report the permission wrongly.
    public static boolean isCameraCanUse() {
        try {
            Camera camera = Camera.open();
            // open returns null on devices with no back-facing camera. It throws when the camera
            // is in use or not permitted.
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
