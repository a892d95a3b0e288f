package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Passed to setOnProgressListener of the preview request. Progress values are ignored.
 */
final class ProgressCallback implements com.downloader.OnProgressListener {

    public static final ProgressCallback INSTANCE = new ProgressCallback();

    @Override
    public final void onProgress(Progress p) {

    }
}
