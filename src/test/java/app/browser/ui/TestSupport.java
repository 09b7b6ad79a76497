package app.browser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.browser.ui.util.ConfigStore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity as the app does and puts the app's static state back after each test. */
public abstract class TestSupport {
    /**
     * Public AppConfig fields as they were at class load, before any test changed them; resetApp
     * writes them back.
     */
    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    static {
        for (Field f : AppConfig.class.getFields()) {
            try {
                DEFAULTS.put(f, f.get(null));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected ActivityController<MainActivity> controller;

    /** Builds MainActivity through onCreate/onStart/onResume, then lets its 10 ms init run. */
    protected MainActivity start() {
        return start(null);
    }

    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // 50 ms leaves room past the 10 ms delayed init.
        idle(50);
        return controller.get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static ShadowWebView page(MainActivity activity) {
        return shadowOf((WebView) activity.webView.getView());
    }

    /** The X5 client that X5's system-view wrapper (its field "a") hands the calls on to. */
    protected static Object x5(Object systemClient) {
        // getDeclaredField sees only the class's own fields, so each superclass is tried in turn.
        for (Class<?> c = systemClient.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("a");
                f.setAccessible(true);
                return f.get(systemClient);
            } catch (ReflectiveOperationException e) {
                // not declared here: look in the superclass
            }
        }
        throw new AssertionError("no X5 client in " + systemClient);
    }

    /** Marks the agreement as given the way a previous run would have stored it. */
    protected static void agreeBefore(MainActivity activity) {
        // A click is enough: agreeing stores the choice, which later starts read back.
        activity.findViewById(R.id.tv_agree).performClick();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the action with System.exit turned into a SecurityException; true when exit was called (even if the app caught it). */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        boolean[] called = {false};
        // The empty checkPermission allows everything else, including putting the old manager back
        // in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                called[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Covers the app catching the SecurityException itself: exit was still called.
            return called[0];
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @After
    public void resetApp() throws Exception {
        for (Map.Entry<Field, Object> e : DEFAULTS.entrySet()) {
            // Final fields cannot be set by reflection and keep their value anyway.
            if (!Modifier.isFinal(e.getKey().getModifiers())) {
                e.getKey().set(null, e.getValue());
            }
        }
        ConfigStore.cacheConfig.clear();
        BrowserApplication.isVideoFullScreen = false;
        BrowserApplication.isVideoPortrait = false;
        // The ad singleton is dropped so the next test builds a fresh one against its own
        // activity.
        Field ads = Class.forName("app.browser.ui.util.NativeAdManager").getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        ShadowDialog.reset();
        // Null when the test already destroyed the activity itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
