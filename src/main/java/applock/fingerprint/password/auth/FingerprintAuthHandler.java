/*
 * Bridges platform fingerprint events to an AuthCallbacks listener. startAuthentication cancels
 * any running scan, creates a new CancellationSignal and asks FingerprintManager to authenticate
 * with this object as the platform callback. The four overridden methods then pass each outcome to
 * the listener. setCallback has to run before a scan starts, because every forwarding method calls
 * the listener without a null check.
 */
package applock.fingerprint.password.auth;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Handle/manage the fingerprint scan authentication process.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;

    private CancellationSignal cancellationSignal;

    private AuthCallbacks callback;

    public FingerprintAuthHandler(Context context) {
        this.context = context;
    }

    public void setCallback(AuthCallbacks callback) {
        this.callback = callback;
    }

    public void startAuthentication(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        // Each call ends the previous authentication and gets a fresh signal, so only one listens.
        stopAuthentication();
        cancellationSignal = new CancellationSignal();
        // The new signal is stored before this check, so when USE_FINGERPRINT is not granted no
        // scan starts and no callback fires, and a later stopAuthentication just cancels an unused
        // signal.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /** Stops listening for a fingerprint; call it when the lock screen goes away. */
    public void stopAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Clearing the field makes repeated stop calls, including the one at the start of each
            // scan, do nothing.
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Only the message text reaches the listener; the platform error and help codes are
        // dropped here and in onAuthenticationHelp.
        callback.onError(errString);
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onFailure();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        callback.onHelp(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onSuccess();
    }
}
