package applock.fingerprint.password.theme;

/**
 * Complete listener for the theme download; it adds no methods.
 */
final class ThemeNoOpCompleteListener implements com.downloader.OnCancelListener {
    public static final ThemeNoOpCompleteListener INSTANCE = new ThemeNoOpCompleteListener();

    public void onCancel() {}
}
