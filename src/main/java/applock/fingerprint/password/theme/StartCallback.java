package applock.fingerprint.password.theme;

/**
 * Empty listener passed to F of the preview download request.
 */
final class StartCallback implements d.b.f_2 {

    public static final StartCallback INSTANCE = new StartCallback();

    @Override
    public final void a() {
    }
}
