/*
 * Declares an empty package-private class with no members.
 */
package app.browser.ui.util;

class EmptyHolder {
}
