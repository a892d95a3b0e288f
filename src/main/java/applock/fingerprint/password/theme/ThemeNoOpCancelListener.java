package applock.fingerprint.password.theme;

/**
 * Cancel listener for the theme download; it adds no methods.
 */
final class ThemeNoOpCancelListener implements com.downloader.OnCancelListener {
    public static final ThemeNoOpCancelListener INSTANCE = new ThemeNoOpCancelListener();

    public void onCancel() {}
}
