package applock.fingerprint.password.theme;

/**
 * Complete listener for the preview download; it adds no methods.
 */
final class NoOpCompleteListener implements d.b.b_2 {
    public static final NoOpCompleteListener INSTANCE = new NoOpCompleteListener();

}
