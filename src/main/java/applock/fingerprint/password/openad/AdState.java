/*
 * Keeps two process-wide static flags read by AppOpenManager: whether an app-open ad is on screen,
 * and whether the next foreground start should skip showing one.
 */
package applock.fingerprint.password.openad;

public final class AdState {
    private static boolean internalCall;
    private static boolean showingAd;

    public static final boolean isInternalCall() {
        return internalCall;
    }

    public static final boolean isShowingAd() {
        return showingAd;
    }

    // Foreground state is not tracked; kept as a no-op.
    public static final void setAppForeground(boolean foreground) {
    }

    public static final void setInternalCall(boolean internalCall) {
        AdState.internalCall = internalCall;
    }

    public static final void setShowingAd(boolean showingAd) {
        AdState.showingAd = showingAd;
    }
}
