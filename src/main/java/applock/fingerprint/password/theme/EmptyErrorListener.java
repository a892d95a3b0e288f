package applock.fingerprint.password.theme;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Shared no-op instance; every call is ignored, whatever argument it receives.
 */
final class EmptyErrorListener implements OnProgressListener {
    static final EmptyErrorListener INSTANCE = new EmptyErrorListener();

    private EmptyErrorListener() { }

    @Override
    public final void onProgress(Progress progress) {
        /* Do nothing */
    }
}
