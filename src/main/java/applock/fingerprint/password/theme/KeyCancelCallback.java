package applock.fingerprint.password.theme;

/**
 * Passed to C of the key request. It declares no methods of its own.
 */
final class KeyCancelCallback implements com.downloader.OnCancelListener {

    public static final KeyCancelCallback INSTANCE = new KeyCancelCallback();

    public void onCancel() {}
}
