package applock.fingerprint.password.theme;

/**
 * Complete listener for the key download; it adds no methods.
 */
final class KeyNoOpCompleteListener implements d.b.b_2 {
    public static final KeyNoOpCompleteListener INSTANCE = new KeyNoOpCompleteListener();

}
