package applock.fingerprint.password.theme;

/**
 * Passed to setOnCancelListener of the preview request. Cancelling triggers nothing.
 */
final class CancelCallback implements com.downloader.OnCancelListener {

    public static final CancelCallback INSTANCE = new CancelCallback();

    public void onCancel() {}
}
