package applock.fingerprint.password.theme;

import d.b.j_2;

/**
 * Empty error listener for the preview download; it does nothing.
 */
final class NoOpErrorListener implements d.b.e_2 {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void a(j_2 it) {
    }
}
