/*
 * Wraps a FrameLayout root with no child lookups: bind rejects null with a NullPointerException,
 * casts the view, and exposes it as adViewContainer, which is the same object as the private root.
 */
package applock.fingerprint.password.binding;

import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdsBinding {
    private final FrameLayout rootView;

    public final FrameLayout adViewContainer;

    private NativeAdsBinding(FrameLayout rootView, FrameLayout adContainer) {
        this.rootView = rootView;
        this.adViewContainer = adContainer;
    }

    public static NativeAdsBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout adContainer = (FrameLayout) rootView;
        return new NativeAdsBinding((FrameLayout) rootView, adContainer);
    }
}
