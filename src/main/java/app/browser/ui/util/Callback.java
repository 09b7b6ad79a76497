/*
 * Single-method hook that hands an arbitrary object back to the caller.
 */
package app.browser.ui.util;

public interface Callback {
    void CallBack(Object obj);
}
