package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Passed to setOnProgressListener of the key request. Progress values are ignored.
 */
final class KeyProgressCallback implements com.downloader.OnProgressListener {

    public static final KeyProgressCallback INSTANCE = new KeyProgressCallback();

    @Override
    public final void onProgress(Progress p) {

    }
}
