/*
 * Handles a choice in the image context-menu dialog: it takes the image address from the hit-test
 * result and passes it to ImageSaver with the chosen index.
 */
package app.browser.ui.util;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

class ImageSaveClickListener implements DialogInterface.OnClickListener {
    final ContextMenuHandler handler;
    final WebView.HitTestResult hitTestResult;

    ImageSaveClickListener(ContextMenuHandler handler, WebView.HitTestResult hitTestResult) {
      this.handler = handler;
      this.hitTestResult = hitTestResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      String pic = hitTestResult.getExtra();
      // Only choices 0 to 2 save the image. Any other choice just closes the dialog.
      if (which < 3)
        ImageSaver.saveBitmap(handler.context, pic, which);
      dialog.cancel();
    }
}
