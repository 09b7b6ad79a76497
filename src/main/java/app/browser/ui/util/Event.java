/*
 * Immutable event that carries an integer code and optional typed data; the one-argument
 * constructor leaves the data null.
 */
package app.browser.ui.util;

public class Event<T> {
    private final int code;
    private final T data;

    public Event(int code) {
        this(code, null);
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
