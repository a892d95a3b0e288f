package applock.fingerprint.password.theme;

/**
 * Empty listener passed to setOnPauseListener of the preview request, so a pause triggers nothing.
 */
final class PauseCallback implements com.downloader.OnPauseListener {

    public static final PauseCallback INSTANCE = new PauseCallback();

    @Override
    public final void onPause() {
    }
}
