package applock.fingerprint.password.theme;

import d.b.f_2;

/**
 * Shared no-op instance; the request's separate callback object handles completion.
 */
final class EmptyCompleteListener implements f_2 {
    static final EmptyCompleteListener INSTANCE = new EmptyCompleteListener();

    private EmptyCompleteListener() { }

    @Override
    public final void a() {
        /* Do nothing */
    }
}
