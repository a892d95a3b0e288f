package applock.fingerprint.password.theme;

import com.downloader.OnStartOrResumeListener;

/**
 * Shared no-op instance; start and resume events of preview downloads are ignored.
 */
final class EmptyStartListener implements OnStartOrResumeListener {
    static final EmptyStartListener INSTANCE = new EmptyStartListener();

    private EmptyStartListener() { }

    @Override
    public final void onStartOrResume() {
        /* Do nothing */
    }
}
