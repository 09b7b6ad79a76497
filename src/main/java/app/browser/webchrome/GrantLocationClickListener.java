/*
 * Dialog button listener that grants geolocation to one page origin when clicked.
 */
package app.browser.webchrome;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

class GrantLocationClickListener implements DialogInterface.OnClickListener {

    final WebChromeHandler handler;
    final GeolocationPermissionsCallback callback;
    final String origin;

    GrantLocationClickListener(WebChromeHandler handler, GeolocationPermissionsCallback callback, String origin) {
        this.handler = handler;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Allows location for the origin. The third argument asks the engine to retain the
        // decision for later requests from that origin.
        callback.invoke(origin, true, true);
    }
}
