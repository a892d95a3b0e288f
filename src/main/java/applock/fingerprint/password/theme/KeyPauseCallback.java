package applock.fingerprint.password.theme;

/**
 * Empty listener passed to setOnPauseListener of the key request, so a pause triggers nothing.
 */
final class KeyPauseCallback implements com.downloader.OnPauseListener {

    public static final KeyPauseCallback INSTANCE = new KeyPauseCallback();

    @Override
    public final void onPause() {
    }
}
