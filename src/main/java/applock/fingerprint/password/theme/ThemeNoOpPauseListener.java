/*
 * Shared pause listener for the theme image download that ignores every pause.
 */
package applock.fingerprint.password.theme;

final class ThemeNoOpPauseListener implements com.downloader.OnPauseListener {
    public static final ThemeNoOpPauseListener INSTANCE = new ThemeNoOpPauseListener();

    @Override
    public final void onPause() {
    }
}
