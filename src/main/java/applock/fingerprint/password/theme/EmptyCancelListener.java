package applock.fingerprint.password.theme;

import d.b.b_2;

/**
 * Shared stateless instance handed to each download request; it adds no behaviour.
 */
final class EmptyCancelListener implements b_2 {
    static final EmptyCancelListener INSTANCE = new EmptyCancelListener();

    private EmptyCancelListener() {
    }
}
