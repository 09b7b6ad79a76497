/*
 * Follows a first launch to the home page: the activity opens on the welcome screen with the
 * agreement, a click on agree shows the website area and loads the home URL carrying the device
 * id, and the page's clients and JavaScript bridge are checked. Tearing the activity down must
 * unregister it from the default EventBus.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.browser.ui.util.LicenseManager;
import app.browser.webchrome.JsBridge;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    @Test
    public void startsOnWelcomeThenLoadsHomeWithMachineIdAfterAgreeing() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.divWelcome).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_Law).getVisibility());

        agreeBefore(activity);

        ShadowWebView page = page(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.divWebsite).getVisibility());
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppConfig.replaceflag_mHomeUrl + "?"));
        // Only the URL's ending is checked, so with an id of abc the URL must end in =abc,
        // whatever the query key is called.
        assertTrue(url, url.endsWith("=" + LicenseManager.getUniqueId(activity)));
        assertEquals(WebPageClient.class, x5(page.getWebViewClient()).getClass());
        assertEquals("WebChromeHandler", x5(page.getWebChromeClient()).getClass().getSimpleName());
        assertTrue(page.getJavascriptInterface("java_obj") instanceof JsBridge);

        controller.pause().stop().destroy();
        // Cleared so that TestSupport.resetApp does not destroy this activity a second time.
        controller = null;
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
