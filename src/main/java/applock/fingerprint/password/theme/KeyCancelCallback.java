package applock.fingerprint.password.theme;

/**
 * Passed to C of the key request. It declares no methods of its own.
 */
final class KeyCancelCallback implements d.b.b_2 {

    public static final KeyCancelCallback INSTANCE = new KeyCancelCallback();

}
