/*
 * Passes the search box text to MainActivity.loadUrl when Enter is pressed.
 */
package app.browser.ui;

import android.view.KeyEvent;
import android.view.View;

class UrlEnterKeyListener implements View.OnKeyListener {
    final MainActivity mainActivity;

     UrlEnterKeyListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public boolean onKey(final View v, int keyCode, final KeyEvent event) {
        // Matching only ACTION_DOWN prevents the Enter key's later ACTION_UP from loading the URL
        // a second time.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String url = mainActivity.searchText.getText().toString();
            mainActivity.loadUrl(url);
        }
        // Returning false leaves the event unconsumed, so the view still gets its default key
        // handling.
        return false;
    }
}
