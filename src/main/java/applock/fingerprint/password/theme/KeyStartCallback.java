package applock.fingerprint.password.theme;

/**
 * Empty listener passed to F of the key download request.
 */
final class KeyStartCallback implements d.b.f_2 {

    public static final KeyStartCallback INSTANCE = new KeyStartCallback();

    @Override
    public final void a() {
    }
}
