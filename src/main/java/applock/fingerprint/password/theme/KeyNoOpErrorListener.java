package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Empty error listener for the key download; it does nothing.
 */
final class KeyNoOpErrorListener implements com.downloader.OnProgressListener {
    public static final KeyNoOpErrorListener INSTANCE = new KeyNoOpErrorListener();

    @Override
    public final void onProgress(Progress it) {
    }
}
