package applock.fingerprint.password.theme;

/**
 * Empty listener passed to setOnStartOrResumeListener of the key download request.
 */
final class KeyStartCallback implements com.downloader.OnStartOrResumeListener {

    public static final KeyStartCallback INSTANCE = new KeyStartCallback();

    @Override
    public final void onStartOrResume() {
    }
}
