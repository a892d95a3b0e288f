package applock.fingerprint.password.theme;

import d.b.d_2;

/**
 * Shared no-op instance; pause events of preview downloads are ignored.
 */
final class EmptyPauseListener implements d_2 {
    static final EmptyPauseListener INSTANCE = new EmptyPauseListener();

    private EmptyPauseListener() { }

    @Override
    public final void onPause() {
        /* Do nothing */
    }
}
