package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Empty progress listener for the preview download; it does nothing.
 */
final class NoOpProgressListener implements com.downloader.OnProgressListener {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    @Override
    public final void onProgress(Progress it) {
    }
}
