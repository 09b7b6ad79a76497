/*
 * Handles the agree click by hiding MainActivity's lawsLayout and calling jump.
 */
package app.browser.ui;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final boolean hasAgreedLaw;

    AgreeClickListener(MainActivity activity, boolean hasAgreedLaw) {
        this.mainActivity = activity;
        this.hasAgreedLaw=hasAgreedLaw;
    }

    @Override
    public void onClick(View view) {
        // Equivalent to !flag || hasAgreedLaw: with the flag on and hasAgreedLaw false, the click
        // does nothing.
        if ((AppConfig.replaceflag_IS_SHOW_REGLAWS && hasAgreedLaw)
        ||!AppConfig.replaceflag_IS_SHOW_REGLAWS){
            mainActivity.lawsLayout.setVisibility(View.GONE);
            mainActivity.jump();
        }
    }






}
