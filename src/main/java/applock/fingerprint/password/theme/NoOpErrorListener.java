package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Empty error listener for the preview download; it does nothing.
 */
final class NoOpErrorListener implements com.downloader.OnProgressListener {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void onProgress(Progress it) {
    }
}
