package applock.fingerprint.password.theme;

/**
 * Empty start listener for the preview download; it does nothing.
 */
final class NoOpStartListener implements d.b.f_2 {
    public static final NoOpStartListener INSTANCE = new NoOpStartListener();

    @Override
    public final void a() {
    }
}
