package applock.fingerprint.password.theme;

/**
 * Empty pause listener for the theme download; it does nothing.
 */
final class ThemeNoOpPauseListener implements d.b.d_2 {
    public static final ThemeNoOpPauseListener INSTANCE = new ThemeNoOpPauseListener();

    @Override
    public final void onPause() {
    }
}
