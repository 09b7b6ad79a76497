package app.browser.ui;

public final class AppConstants {
}
