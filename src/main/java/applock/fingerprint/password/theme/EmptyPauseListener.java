/*
 * Holds one shared listener instance whose onPause ignores pause events from a download request.
 */
package applock.fingerprint.password.theme;

import com.downloader.OnPauseListener;

final class EmptyPauseListener implements OnPauseListener {
    static final EmptyPauseListener INSTANCE = new EmptyPauseListener();

    private EmptyPauseListener() { }

    @Override
    public final void onPause() {
        /* Do nothing */
    }
}
