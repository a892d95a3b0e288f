/*
 * Exposes the simple class name of SplashScreenActivity as a constant tag string, computed once
 * when the class loads.
 */
package applock.fingerprint.password.activity;

public final class SplashScreenTag {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    public static final String getTag() {
        return TAG;
    }
}
