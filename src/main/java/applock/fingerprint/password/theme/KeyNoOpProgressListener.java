package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Empty progress listener for the key download; it does nothing.
 */
final class KeyNoOpProgressListener implements com.downloader.OnProgressListener {
    public static final KeyNoOpProgressListener INSTANCE = new KeyNoOpProgressListener();

    @Override
    public final void onProgress(Progress it) {
    }
}
