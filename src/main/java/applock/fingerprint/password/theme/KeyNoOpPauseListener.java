package applock.fingerprint.password.theme;

/**
 * Empty pause listener for the key download; it does nothing.
 */
final class KeyNoOpPauseListener implements d.b.d_2 {
    public static final KeyNoOpPauseListener INSTANCE = new KeyNoOpPauseListener();

    @Override
    public final void onPause() {
    }
}
