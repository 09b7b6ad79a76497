/*
 * Validates the code typed into the registration dialog when its positive button is pressed. Up to
 * six characters are treated as a fingerprint only; any characters after the sixth are hex-decoded
 * by LicenseManager.getFinalDate into an expiry date. A past expiry is rejected at once; otherwise
 * the fingerprint must equal LicenseManager.getFingerPrint of the displayed machine code and
 * product code. On success it stores the expiry, a registered flag and the device machine code
 * through ConfigStore, which LicenseManager.show checks on later launches.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.browser.ui.Base64Strings;

import java.text.SimpleDateFormat;
import java.util.Date;

class RegisterClickListener implements DialogInterface.OnClickListener {
    /**
     * Editable field holding the typed registration code.
     */
    final EditText val$tvRegistCode;
    final Activity val$context;
    /**
     * Read-only field showing the machine code, either the device id or a random string.
     */
    final EditText val$tvMachineCode;
    final String val$keyCode;

    RegisterClickListener(EditText editText, Activity activity, EditText editText2, String str) {
        this.val$tvRegistCode = editText;
        this.val$context = activity;
        this.val$tvMachineCode = editText2;
        this.val$keyCode = str;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String activecode = val$tvRegistCode.getText().toString().trim();
        int length = activecode.length();
        AlertDialog dlg;
        String errmsg = Base64Strings.decodeString("w7zHlMSPYsecxInms6jlhoznoIHmoKHpqozlpLHotKXvvIzor7fph43mlrDovpPlhaXms6jlhoznoIFix5zEiWPDucSR");
        String okstr = Base64Strings.decodeString("w7run4jEkWLHnMSJ56Gu5a6aYsecxInun4hhxJM=");
        String title = Base64Strings.decodeString("x5zHmMSTYsecxInmj5DnpLrkv6Hmga9ix5zEiWPHnMSV");
        String successMsg;
        Date date = null;
        // Example: "a1b2c3045" splits into fingerprint "a1b2c3" and suffix "045", which is 69 = 3
        // × 23, so the expiry is three days after the base date.
        if (length > 6) {
            String finaldate = activecode.substring(6);
            activecode = activecode.substring(0, 6);
            date = LicenseManager.getFinalDate(finaldate);
            // An expired or past date fails here before the fingerprint is checked, so a correct
            // fingerprint cannot rescue it.
            if (date.compareTo(new Date()) <= 0) {
                dlg = new AlertDialog.Builder(this.val$context).create();
                dlg.setMessage(errmsg);
                dlg.setTitle(title);
                dlg.setCancelable(false);
                DialogInterface.OnClickListener dialog9 = new ExitDialogListener(this);
                dlg.setButton(DialogInterface.BUTTON_NEGATIVE, okstr, dialog9);
                dlg.show();
                return;
            } else {
                successMsg = new StringBuilder(Base64Strings.decodeString("7p+IZMSDYsecxInms6jlhoznoIHmoKHpqozmiJDlip/vvIzmgqjnmoTms6jlhoznoIHlsIblnKhix5zEiceYxavEhQ=="))
                        .append(new SimpleDateFormat(Base64Strings.decodeString("ZmXEhWLHnMSJeXl5eeW5tE1N5pyIZGTml6Vix5zEiWXDusSH")).format(date))
                        .append(Base64Strings.decodeString("w7pjxIdix5zEiTDngrnliLDmnJ9ix5zEicecYcSJ")).toString();
            }
        } else {
            // No suffix means no expiry date is stored below.
            successMsg = Base64Strings.decodeString("Y8eWxIlix5zEieazqOWGjOeggeagoemqjOaIkOWKn++8jOaCqOWPr+S7peaXoOmZkOWItuS9v+eUqOacrOi9r+S7tuS6hmLHnMSJ7p+IY8SL");
        }
        // Uses the displayed machine code rather than getUniqueId; in random-code mode the
        // fingerprint therefore depends on the random string while the stored machine code is
        // still the device id.
        boolean checkOK = LicenseManager.getFingerPrint(this.val$tvMachineCode.getText().toString(), this.val$keyCode).equals(activecode);
        if (checkOK) {
            if (date != null) {
                // Stored with toGMTString so that LicenseManager.show can parse it back with
                // Date(String).
                ConfigStore.SetConfig(this.val$context, Base64Strings.decodeString("x5THlMSBYsecxIlmaW5hbF9kYXRlYsecxIlhw7rEgw=="), date.toGMTString());
            }
            ConfigStore.SetConfig(this.val$context, Base64Strings.decodeString("7p+Iw7rEi2LHnMSJaXNfcmVnX29rYsecxIljZMSN"), Base64Strings.decodeString("x5xmxI1ix5zEiXRydWVix5zEiWTHmMSP"));
            // Stores the device id, which show compares on every launch, tying registration to
            // this device.
            ConfigStore.SetConfig(this.val$context, Base64Strings.decodeString("x5THmsSPYsecxIltYWNoaW5lY29kZWLHnMSJxavHlMSR"), LicenseManager.getUniqueId(this.val$context));
            dlg = new AlertDialog.Builder(this.val$context).create();
            dlg.setMessage(successMsg);
            dlg.setTitle(title);
            dlg.setCancelable(false);
            DialogInterface.OnClickListener dialog = new RegisterSuccessListener(this);
            dlg.setButton(DialogInterface.BUTTON_NEGATIVE, okstr, dialog);
            dlg.show();
            return;
        } else {
            dlg = new AlertDialog.Builder(this.val$context).create();
            dlg.setMessage(errmsg);
            dlg.setTitle(title);
            dlg.setCancelable(false);
            DialogInterface.OnClickListener dialog10 = new ExitDialogListener(this);
            dlg.setButton(DialogInterface.BUTTON_NEGATIVE, okstr, dialog10);
            dlg.show();
        }
    }


}
