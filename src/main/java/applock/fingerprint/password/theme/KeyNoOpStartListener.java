package applock.fingerprint.password.theme;

/**
 * Empty start listener for the key download; it does nothing.
 */
final class KeyNoOpStartListener implements d.b.f_2 {
    public static final KeyNoOpStartListener INSTANCE = new KeyNoOpStartListener();

    @Override
    public final void a() {
    }
}
