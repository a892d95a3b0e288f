package applock.fingerprint.password.theme;

/**
 * Empty listener passed to setOnPauseListener of the theme request, so a pause triggers nothing.
 */
final class ThemePauseCallback implements com.downloader.OnPauseListener {

    public static final ThemePauseCallback INSTANCE = new ThemePauseCallback();

    @Override
    public final void onPause() {
    }
}
