package applock.fingerprint.password.theme;

import com.downloader.Progress;

/**
 * Empty progress listener for the theme download; it does nothing.
 */
final class ThemeNoOpProgressListener implements com.downloader.OnProgressListener {
    public static final ThemeNoOpProgressListener INSTANCE = new ThemeNoOpProgressListener();

    @Override
    public final void onProgress(Progress it) {
    }
}
