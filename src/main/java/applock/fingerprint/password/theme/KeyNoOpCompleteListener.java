package applock.fingerprint.password.theme;

/**
 * Complete listener for the key download; it adds no methods.
 */
final class KeyNoOpCompleteListener implements com.downloader.OnCancelListener {
    public static final KeyNoOpCompleteListener INSTANCE = new KeyNoOpCompleteListener();

    public void onCancel() {}
}
