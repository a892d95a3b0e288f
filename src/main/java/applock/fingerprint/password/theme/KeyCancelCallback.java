package applock.fingerprint.password.theme;

/**
 * Passed to setOnCancelListener of the key request. Cancelling triggers nothing.
 */
final class KeyCancelCallback implements com.downloader.OnCancelListener {

    public static final KeyCancelCallback INSTANCE = new KeyCancelCallback();

    public void onCancel() {}
}
