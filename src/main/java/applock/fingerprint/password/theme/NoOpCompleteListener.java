package applock.fingerprint.password.theme;

/**
 * Complete listener for the preview download; it adds no methods.
 */
final class NoOpCompleteListener implements com.downloader.OnCancelListener {
    public static final NoOpCompleteListener INSTANCE = new NoOpCompleteListener();

    public void onCancel() {}
}
