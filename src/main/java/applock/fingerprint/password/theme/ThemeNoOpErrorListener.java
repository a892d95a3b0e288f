package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Empty error listener for the theme download; it does nothing.
 */
final class ThemeNoOpErrorListener implements com.downloader.OnProgressListener {
    public static final ThemeNoOpErrorListener INSTANCE = new ThemeNoOpErrorListener();

    @Override
    public final void onProgress(Progress it) {
    }
}
