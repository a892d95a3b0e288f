/*
 * Shared pause listener for the preview image download that does nothing.
 */
package applock.fingerprint.password.theme;

final class NoOpPauseListener implements com.downloader.OnPauseListener {
    public static final NoOpPauseListener INSTANCE = new NoOpPauseListener();

    @Override
    public final void onPause() {
    }
}
