package applock.fingerprint.password.theme;

/**
 * Passed to C of the preview request. It declares no methods of its own.
 */
final class CancelCallback implements com.downloader.OnCancelListener {

    public static final CancelCallback INSTANCE = new CancelCallback();

    public void onCancel() {}
}
