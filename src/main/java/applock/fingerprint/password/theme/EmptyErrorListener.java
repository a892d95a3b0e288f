package applock.fingerprint.password.theme;

import d.b.e_2;
import d.b.j_2;

/**
 * Shared no-op instance; every call is ignored, whatever argument it receives.
 */
final class EmptyErrorListener implements e_2 {
    static final EmptyErrorListener INSTANCE = new EmptyErrorListener();

    private EmptyErrorListener() { }

    @Override
    public final void a(j_2 progress) {
        /* Do nothing */
    }
}
