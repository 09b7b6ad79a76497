/*
 * Dialog button listener that cancels the JsResult of a page's JavaScript dialog when one was
 * given; with a null result the click does nothing.
 */
package app.browser.webchrome;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {

    final WebChromeHandler handler;
    final JsResult result;

    JsCancelClickListener(WebChromeHandler handler, JsResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result != null) {
            result.cancel();
        }
    }
}
