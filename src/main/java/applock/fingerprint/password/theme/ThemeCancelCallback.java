package applock.fingerprint.password.theme;

/**
 * Passed to C of the theme request. It declares no methods of its own.
 */
final class ThemeCancelCallback implements com.downloader.OnCancelListener {

    public static final ThemeCancelCallback INSTANCE = new ThemeCancelCallback();

    public void onCancel() {}
}
