package applock.fingerprint.password.theme;

/**
 * Cancel listener for the key download; it adds no methods.
 */
final class KeyNoOpCancelListener implements com.downloader.OnCancelListener {
    public static final KeyNoOpCancelListener INSTANCE = new KeyNoOpCancelListener();

    public void onCancel() {}
}
