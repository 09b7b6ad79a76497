/*
 * Dialog button listener that opens the register dialog again through LicenseManager.showRegister.
 * It passes on the activity, product name and product code it was built with, whichever button was
 * clicked.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.content.DialogInterface;

class ReRegisterListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String productName;
    final String productCode;

    ReRegisterListener(Activity activity, String productName, String productCode) {
        this.activity = activity;
        this.productName = productName;
        this.productCode = productCode;
    }

    /**
     * An expired code sends the user back to the register dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LicenseManager.showRegister(activity, productName, productCode);
    }
}
