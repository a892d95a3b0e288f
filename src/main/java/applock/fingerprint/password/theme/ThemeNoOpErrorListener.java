package applock.fingerprint.password.theme;

import d.b.j_2;

/**
 * Empty error listener for the theme download; it does nothing.
 */
final class ThemeNoOpErrorListener implements d.b.e_2 {
    public static final ThemeNoOpErrorListener INSTANCE = new ThemeNoOpErrorListener();

    @Override
    public final void a(j_2 it) {
    }
}
