package applock.fingerprint.password.theme;

/**
 * Passed to setOnCancelListener of the theme request. Cancelling triggers nothing.
 */
final class ThemeCancelCallback implements com.downloader.OnCancelListener {

    public static final ThemeCancelCallback INSTANCE = new ThemeCancelCallback();

    public void onCancel() {}
}
