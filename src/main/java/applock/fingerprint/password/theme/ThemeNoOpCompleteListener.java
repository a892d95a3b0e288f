package applock.fingerprint.password.theme;

/**
 * Complete listener for the theme download; it adds no methods.
 */
final class ThemeNoOpCompleteListener implements d.b.b_2 {
    public static final ThemeNoOpCompleteListener INSTANCE = new ThemeNoOpCompleteListener();

}
