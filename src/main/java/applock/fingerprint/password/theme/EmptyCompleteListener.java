package applock.fingerprint.password.theme;

import com.downloader.OnStartOrResumeListener;

/**
 * Shared no-op instance; the request's separate callback object handles completion.
 */
final class EmptyCompleteListener implements OnStartOrResumeListener {
    static final EmptyCompleteListener INSTANCE = new EmptyCompleteListener();

    private EmptyCompleteListener() { }

    @Override
    public final void onStartOrResume() {
        /* Do nothing */
    }
}
