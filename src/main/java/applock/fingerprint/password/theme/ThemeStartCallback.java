package applock.fingerprint.password.theme;

/**
 * Empty listener passed to setOnStartOrResumeListener of the theme download request.
 */
final class ThemeStartCallback implements com.downloader.OnStartOrResumeListener {

    public static final ThemeStartCallback INSTANCE = new ThemeStartCallback();

    @Override
    public final void onStartOrResume() {
    }
}
