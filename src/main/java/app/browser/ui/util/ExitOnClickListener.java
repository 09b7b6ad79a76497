package app.browser.ui.util;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final DialogHost owner;

    ExitOnClickListener(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
