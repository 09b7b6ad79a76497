/*
 * Sets the status bar background colour and switches its icons between dark and light, trying
 * vendor-specific mechanisms before the platform flag. setAndroidNativeLightStatusBar first clears
 * translucency and paints the bar colour. It then takes one path: the isFlyme check, the isMIUI
 * check, a match on the manufacturer name, or else the standard system UI visibility flags. The
 * vendor paths reach hidden fields and methods through reflection and swallow failures. When
 * processMIUI reports failure, setMIUIStatusTextColor falls back to the standard flags.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.browser.ui.Base64Strings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtils {
    
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isLightBar, int barColor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // setStatusBarColor has no visible effect while the bar is translucent, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint the bar, so
            // both flags change before the colour is applied.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(barColor);
        } else {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(barColor);
        }
        View decorView = activity.getWindow().getDecorView();
        if (isFlyme()) {
            processFlyMe(isLightBar, activity);
        } else {
            if (isMIUI()) {
                setMIUIStatusTextColor(activity, isLightBar);
            } else {
                if (Build.MANUFACTURER.equalsIgnoreCase(Base64Strings.decodeString("YceWxJFix5zEiU9QUE9ix5zEiWbHmsST"))) {
                    setOPPOStatusTextColor(isLightBar, activity);
                } else if (isLightBar) {
                    // A light bar gets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the icons draw dark.
                    // Because setSystemUiVisibility replaces the whole value, any other visibility
                    // flags set earlier on the decor view are dropped here.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }
    }
    
    
    /**
     * Checks whether Build declares a public method with the decoded name. getMethod throws when
     * the method is absent, and the catch turns that into false, so the null check itself never
     * decides the result.
     */
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod(Base64Strings.decodeString("x5TDvMSRYsecxIloYXNTbWFydEJhcmLHnMSJY8O8xJM="));
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Reads a flag constant from a layout-params class and toggles that bit in an int field of the
     * window's current attributes: OR sets it for a light bar, AND with the complement clears it.
     * For example, with value 0x200 and bit 0x001, light gives 0x201 and dark leaves 0x001. Any
     * reflection failure is printed and otherwise ignored.
     */
    private static void processFlyMe(boolean isLightBar, Activity activity) {
        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        try {
            Class<?> layoutParams = Class.forName(Base64Strings.decodeString("7p+Iw7rEhWLHnMSJYW5kcm9pZC52aWV3LldpbmRvd01hbmFnZXIkTGF5b3V0UGFyYW1zYsecxIlk7p+IxIc="));
            int value = layoutParams.getDeclaredField(Base64Strings.decodeString("x5zun4jEh2LHnMSJTUVJWlVfRkxBR19EQVJLX1NUQVRVU19CQVJfSUNPTmLHnMSJZmXEiQ==")).getInt(winParams);
            Field f = layoutParams.getDeclaredField(Base64Strings.decodeString("w7plxIlix5zEiW1laXp1RmxhZ3Nix5zEicO6x5TEiw=="));
            
            // The field may not be public, and without setAccessible getInt would throw
            // IllegalAccessException, which the catch would swallow.
            f.setAccessible(true);
            int bit = f.getInt(winParams);
            
            if (isLightBar) {
                bit |= value;
            } else {
                bit &= ~value;
                
            }
            f.set(winParams, bit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static boolean isMIUI() {
        Properties prop = new Properties();
        // Returns true if any of the three decoded keys has a value in prop. Each lookup defaults
        // to null, so a missing key counts as absent.
        return prop.getProperty(Base64Strings.decodeString("YceYxJNix5zEiXJvLm1pdWkudWkudmVyc2lvbi5jb2RlYsecxIliYsSV"), null) != null
                || prop.getProperty(Base64Strings.decodeString("ZMeYxIFix5zEiXJvLm1pdWkudWkudmVyc2lvbi5uYW1lYsecxIlmx5zEgw=="), null) != null
                || prop.getProperty(Base64Strings.decodeString("YsO6xINix5zEiXJvLm1pdWkuaW50ZXJuYWwuc3RvcmFnZWLHnMSJx5xhxIU="), null) != null;
    }
    
    /**
     * Tries processMIUI first. Only when it returns false does this fall back to the standard
     * flags, and only on API 23 and above, so older devices are left unchanged on failure.
     */
    private static void setMIUIStatusTextColor(Activity activity, boolean isLightBar) {
        boolean isSet = processMIUI(isLightBar, activity);
        if (!isSet) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLightBar) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }
    }
    
    /**
     * Looks up a dark-mode flag constant and a two-int method on the window's own class, then
     * calls that method with the flag: the first argument is the flag for a light bar or 0
     * otherwise, and the second is always the flag. Returns true only when the class, field and
     * method were all found and the call did not throw. Any exception leaves result false, which
     * makes the caller fall back.
     */
    private static boolean processMIUI(boolean isLightBar, Activity activity) {
        boolean result = false;
        final Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName(Base64Strings.decodeString("x5xlxItix5zEiWFuZHJvaWQudmlldy5NaXVpV2luZG93TWFuYWdlciRMYXlvdXRQYXJhbXNix5zEiWLDusSN"));
                Field field = layoutParams.getField(Base64Strings.decodeString("ZmLEjWLHnMSJRVhUUkFfRkxBR19TVEFUVVNfQkFSX0RBUktfTU9ERWLHnMSJZseUxI8="));
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagMethod = clazz.getMethod(Base64Strings.decodeString("x5bHmsSPYsecxIlzZXRFeHRyYUZsYWdzYsecxIlmxavEkQ=="), int.class, int.class);
                if (isLightBar) {//深色图标
                    extraFlagMethod.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagMethod.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
            
            }
        }
        return result;
    }
    
    /**
     * Edits the current visibility bits instead of replacing them, so other flags already on the
     * decor view survive. On API 23 and above it toggles SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; below
     * that it toggles the raw bit 0x00000010.
     */
    private static void setOPPOStatusTextColor(boolean isLightBar, Activity activity) {
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightBar) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                
            }
        } else {
            if (isLightBar) {
                vis |= 0x00000010;
            } else {
                vis &= ~0x00000010;
            }
        }
        window.getDecorView().setSystemUiVisibility(vis);
        
    }
}
