package applock.fingerprint.password.auth;

/**
 * Define the fingerprint authentication callbacks.
 */
public interface AuthCallbacks {

    /**
     * Called on successful authentication.
     */
    void onSuccess();

    /**
     * Called on failed authentication attempt.
     */
    void onFailure();

    /**
     * Called on authentication error.
     */
    void onError(CharSequence errString);

    /**
     * Called with a help message during authentication.
     */
    void onHelp(CharSequence helpString);

}
