/*
 * Switches MainActivity's search box between editing and display. On focus it clears the text so a
 * new address can be typed; on focus loss it shows the page title and hides the soft keyboard.
 */
package app.browser.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    UrlFocusChangeListener(MainActivity activityCtx) {
        activity = activityCtx;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.webView==null) return;

        if (hasFocus) {
            // With no page loaded, gaining focus leaves the box text unchanged.
            if (activity.webView.getUrl() == null) {
                return;
            }
            activity.searchText.setText("");
        } else {
            String title = activity.webView.getTitle();
            // Titles longer than 14 characters are cut to their first 14 plus "...", e.g. a
            // 20-character title keeps 14. A null title sets empty text.
            if (null != title && title.length() > 14) {
                activity.searchText.setText(title.subSequence(0, 14) + "...");
            } else {
                activity.searchText.setText(title);
            }
            // Hide soft keyboard
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Base64Strings.decodeString("YsecxI1ix5zEiWlucHV0X21ldGhvZGLHnMSJw7pkxI8="));
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
