package app.browser.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.browser.ui.Base64Strings;

import java.text.DateFormat;
import java.util.Date;

class CancelUpdateListener implements DialogInterface.OnClickListener {
    final UpdateChecker updateChecker;
    final String mustUpdate;

    CancelUpdateListener(UpdateChecker updateChecker, String mustUpdate) {
        this.updateChecker = updateChecker;
        this.mustUpdate = mustUpdate;
    }

    /**
     * A required update cannot be declined, so cancelling ends the app; otherwise today's date is
     * stored so UpdateChecker skips the check for the rest of the day.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only "true", in any letter case, counts as required; null or any other text does not.
        if (Boolean.parseBoolean(mustUpdate)) {
            System.exit(0);
        } else {
            dialog.dismiss();
            SharedPreferences shared = updateChecker.context.getSharedPreferences(
                    Base64Strings.decodeString("x5TDucSJYsecxIlDaGVja1ZlcnNpb25GbGFnYsecxInHmseUxIs="),
                    Context.MODE_PRIVATE);
            // The date is formatted for the device's default locale, so a change of locale changes
            // the stored text.
            shared.edit().putString(
                    Base64Strings.decodeString("w7xhxItix5zEiWhhc0NoZWNrZWRix5zEiceaw7zEjQ=="),
                    DateFormat.getDateInstance().format(new Date())).apply();
        }
    }
}
