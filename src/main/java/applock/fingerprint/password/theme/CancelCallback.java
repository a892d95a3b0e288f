package applock.fingerprint.password.theme;

/**
 * Passed to C of the preview request. It declares no methods of its own.
 */
final class CancelCallback implements d.b.b_2 {

    public static final CancelCallback INSTANCE = new CancelCallback();

}
