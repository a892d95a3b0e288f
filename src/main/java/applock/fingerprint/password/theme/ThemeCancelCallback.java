package applock.fingerprint.password.theme;

/**
 * Passed to C of the theme request. It declares no methods of its own.
 */
final class ThemeCancelCallback implements d.b.b_2 {

    public static final ThemeCancelCallback INSTANCE = new ThemeCancelCallback();

}
