package applock.fingerprint.password.theme;

/**
 * Empty listener passed to setOnStartOrResumeListener of the preview download request.
 */
final class StartCallback implements com.downloader.OnStartOrResumeListener {

    public static final StartCallback INSTANCE = new StartCallback();

    @Override
    public final void onStartOrResume() {
    }
}
