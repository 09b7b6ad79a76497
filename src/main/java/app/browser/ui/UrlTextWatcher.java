/*
 * Watches MainActivity's searchText, and after each change reads the current text to test whether
 * it is empty; the before and on callbacks do nothing.
 */
package app.browser.ui;

import android.text.Editable;
import android.text.TextWatcher;

class UrlTextWatcher implements TextWatcher {
    final MainActivity mainActivity;

     UrlTextWatcher(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If getText returns null, key is null and visible becomes false.
        String key = mainActivity.searchText.getText() != null ?
                mainActivity.searchText.getText().toString() : null;

        // Comparing to "" with equalsIgnoreCase is just an emptiness test, so any non-empty text
        // gives true.
        boolean visible = key != null && !key.equalsIgnoreCase("");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }
}
