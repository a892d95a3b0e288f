package applock.fingerprint.password.theme;

import d.b.j_2;

/**
 * Passed to E of the key request. Progress values are ignored.
 */
final class KeyProgressCallback implements d.b.e_2 {

    public static final KeyProgressCallback INSTANCE = new KeyProgressCallback();

    @Override
    public final void a(j_2 p) {

    }
}
