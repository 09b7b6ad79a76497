/*
 * Click handler that copies the machine-code field's current text to the system clipboard as plain
 * text with a null label, then confirms with a short toast.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.browser.ui.R;

class CopyMachineCodeListener implements View.OnClickListener {
    final Activity activity;
    final EditText machineCodeEdit;

    CopyMachineCodeListener(Activity activity, EditText machineCodeEdit) {
        this.activity = activity;
        this.machineCodeEdit = machineCodeEdit;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at click time, so whatever the field holds when it is clicked is what
        // gets copied.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, machineCodeEdit.getText().toString()));
        Toast.makeText(activity, R.string.machine_code_copied, Toast.LENGTH_SHORT).show();
    }
}
