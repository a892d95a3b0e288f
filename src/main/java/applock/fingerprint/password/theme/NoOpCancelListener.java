package applock.fingerprint.password.theme;

/**
 * Cancel listener for the preview download; it adds no methods.
 */
final class NoOpCancelListener implements com.downloader.OnCancelListener {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

    public void onCancel() {}
}
