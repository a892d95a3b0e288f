package applock.fingerprint.password.theme;

import d.b.j_2;

/**
 * Passed to E of the theme request. Progress values are ignored.
 */
final class ThemeProgressCallback implements d.b.e_2 {

    public static final ThemeProgressCallback INSTANCE = new ThemeProgressCallback();

    @Override
    public final void a(j_2 p) {

    }
}
