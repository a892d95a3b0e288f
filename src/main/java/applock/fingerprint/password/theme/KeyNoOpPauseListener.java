/*
 * Pause listener for the key image download that ignores every pause event.
 */
package applock.fingerprint.password.theme;

final class KeyNoOpPauseListener implements com.downloader.OnPauseListener {
    public static final KeyNoOpPauseListener INSTANCE = new KeyNoOpPauseListener();

    @Override
    public final void onPause() {
    }
}
