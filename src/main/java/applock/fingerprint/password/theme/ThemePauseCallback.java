package applock.fingerprint.password.theme;

/**
 * Empty listener passed to D of the theme request, so a pause triggers nothing.
 */
final class ThemePauseCallback implements d.b.d_2 {

    public static final ThemePauseCallback INSTANCE = new ThemePauseCallback();

    @Override
    public final void onPause() {
    }
}
