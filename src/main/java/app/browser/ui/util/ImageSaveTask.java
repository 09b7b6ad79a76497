/*
 * Saves a web image to the public Pictures folder and reports the result with a toast. run() gets
 * the bytes through readImage, decodes them to a bitmap, re-encodes it in the format chosen by
 * mode and writes it under a timestamp name. Any failure along the way ends in the failure toast.
 * readImage either decodes a data URL in place or fetches the bytes through
 * VersionCheckDialog.getBytes.
 */
package app.browser.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import app.browser.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ImageSaveTask implements Runnable {
    final Context context;
    final String url;
    final int mode;

    ImageSaveTask(Context context, String url, int mode) {
        this.context = context;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        File file = null;
        try {
            byte[] bytes = readImage(url);
            // Bytes that do not decode as an image give a null bitmap, which leads straight to the
            // failure toast.
            Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                Bitmap.CompressFormat format;
                String extension;
                // Mode 1 gives PNG, mode 2 gives WEBP, and any other value falls back to JPEG.
                if (mode == 1) {
                    format = Bitmap.CompressFormat.PNG;
                    extension = "png";
                } else if (mode == 2) {
                    format = Bitmap.CompressFormat.WEBP;
                    extension = "webp";
                } else {
                    format = Bitmap.CompressFormat.JPEG;
                    extension = "jpg";
                }
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The result is ignored because mkdirs also returns false when the folder already
                // exists; a real failure shows up when the stream is opened.
                dir.mkdirs();
                File target = new File(dir, System.currentTimeMillis() + "." + extension);
                try (OutputStream out = new FileOutputStream(target)) {
                    // Quality 100 affects only the lossy formats. file is set only when compress
                    // reports success, and try-with-resources closes the stream in every case.
                    if (bitmap.compress(format, 100, out)) {
                        file = target;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from reading through writing, leaves file null.
            e.printStackTrace();
        }
        if (file != null) {
            ScreenInfo.showToast(context, context.getString(R.string.image_saved, file.getAbsolutePath()));
        } else {
            ScreenInfo.showToast(context, context.getString(R.string.image_save_failed));
        }
    }

    /**
     * Decodes a data:...;base64, URL in place or downloads an http/https one; null for any other
     * URL.
     */
    static byte[] readImage(String url) throws IOException {
        // For "data:image/png;base64,..." the marker starts at 14, so decoding begins at 14 + 8 =
        // 22, the first character after the comma.
        int base64Start = url.indexOf(";base64,");
        // Both conditions are needed, because the marker alone could also appear inside an
        // ordinary URL.
        if (url.startsWith("data:") && base64Start >= 0) {
            return Base64.decode(url.substring(base64Start + ";base64,".length()), Base64.DEFAULT);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return null;
        }
        return VersionCheckDialog.getBytes(url);
    }
}
