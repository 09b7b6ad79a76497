/*
 * Dialog button handler that just dismisses the dialog that was clicked, whichever button it was.
 */
package app.browser.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MainActivity owner;
   DismissClickListener(MainActivity owner){
       this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
