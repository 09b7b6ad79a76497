/*
 * Single-method callback that receives any object as its result.
 */
package app.browser.webchrome;

public interface Callback {

    void call(Object obj);
}
