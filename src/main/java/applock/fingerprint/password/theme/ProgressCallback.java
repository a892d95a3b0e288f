package applock.fingerprint.password.theme;

import d.b.j_2;

/**
 * Passed to E of the preview request. Progress values are ignored.
 */
final class ProgressCallback implements d.b.e_2 {

    public static final ProgressCallback INSTANCE = new ProgressCallback();

    @Override
    public final void a(j_2 p) {

    }
}
