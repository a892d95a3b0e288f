package applock.fingerprint.password.theme;

import d.b.j_2;

/**
 * Empty error listener for the key download; it does nothing.
 */
final class KeyNoOpErrorListener implements d.b.e_2 {
    public static final KeyNoOpErrorListener INSTANCE = new KeyNoOpErrorListener();

    @Override
    public final void a(j_2 it) {
    }
}
