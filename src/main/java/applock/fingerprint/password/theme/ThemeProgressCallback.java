package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Passed to setOnProgressListener of the theme request. Progress values are ignored.
 */
final class ThemeProgressCallback implements com.downloader.OnProgressListener {

    public static final ThemeProgressCallback INSTANCE = new ThemeProgressCallback();

    @Override
    public final void onProgress(Progress p) {

    }
}
