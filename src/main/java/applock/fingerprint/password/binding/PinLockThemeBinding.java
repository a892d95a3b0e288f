/*
 * Wraps the layout fragment_pin_lock_theme, with its download area, loading views, no-internet
 * image, theme list and action image, in an object with final fields. inflate creates the tree and
 * passes it to bind, which checks ten ids in order and constructs the binding only if all are
 * present; otherwise it throws with the first missing id's resource name.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds fragment_pin_lock_theme. Bind requires ten views but only six are kept in fields;
 * iv_download_text, iv_downloading, iv_loading_lottie and iv_loading_text must exist yet are not
 * exposed.
 */
public final class PinLockThemeBinding {
    private final FrameLayout rootView;

    public final ConstraintLayout ivDownloadLy;

    /**
     * Holds the view with id iv_loading; iv_loading_lottie is a separate view of the same type
     * that is required but not stored.
     */
    public final LottieAnimationView ivLoading;

    /**
     * Holds the view with id iv_loadings_ly.
     */
    public final ConstraintLayout loadingLayout;

    public final ImageView ivNoInternetImage;

    /**
     * Holds the image with id iv_action, the last id bind checks.
     */
    public final ImageView ivAction;

    public final RecyclerView ivThemeRecyclerview;

    /**
     * Takes the ten views in bind's lookup order and keeps six of them plus the root; the four
     * unkept parameters are only null-checked in bind.
     */
    private PinLockThemeBinding(FrameLayout rootView, ConstraintLayout downloadLayout,
                                TextView downloadText, LottieAnimationView downloadingView,
                                LottieAnimationView loadingView, LottieAnimationView loadingLottie,
                                TextView loadingText, ConstraintLayout loadingLayout,
                                ImageView noInternetImage, RecyclerView themeRecyclerView,
                                ImageView ivAction) {
        this.rootView = rootView;
        this.ivDownloadLy = downloadLayout;
        this.ivLoading = loadingView;
        this.loadingLayout = loadingLayout;
        this.ivNoInternetImage = noInternetImage;
        this.ivThemeRecyclerview = themeRecyclerView;
        this.ivAction = ivAction;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_pin_lock_theme without attaching, then calls addView when attachToParent
     * is true, which fails with NullPointerException if parent is null.
     */
    public static PinLockThemeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pin_lock_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PinLockThemeBinding bind(View rootView) {
        int id;
        // All ten ids are checked in this fixed order. Removing any of them from the layout makes
        // bind throw, including the ones no field exposes.
        missingId: {
            id = R.id.iv_download_ly;
            ConstraintLayout downloadLy = rootView.findViewById(id);
            if (downloadLy == null) {
                break missingId;
            }

            id = R.id.iv_download_text;
            TextView downloadText = rootView.findViewById(id);
            if (downloadText == null) {
                break missingId;
            }

            id = R.id.iv_downloading;
            LottieAnimationView downloading = rootView.findViewById(id);
            if (downloading == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            LottieAnimationView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.iv_loading_lottie;
            LottieAnimationView loadingLottie = rootView.findViewById(id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.iv_loading_text;
            TextView loadingText = rootView.findViewById(id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.iv_loadings_ly;
            ConstraintLayout loadingsLy = rootView.findViewById(id);
            if (loadingsLy == null) {
                break missingId;
            }

            id = R.id.iv_no_internet_image;
            ImageView noInternetImage = rootView.findViewById(id);
            if (noInternetImage == null) {
                break missingId;
            }

            id = R.id.iv_theme_recyclerview;
            RecyclerView themeRecyclerview = rootView.findViewById(id);
            if (themeRecyclerview == null) {
                break missingId;
            }

            id = R.id.iv_action;
            ImageView ivAction = rootView.findViewById(id);
            if (ivAction == null) {
                break missingId;
            }

            // The root must be a FrameLayout; a different root type passes every lookup and then
            // throws ClassCastException at this cast.
            return new PinLockThemeBinding((FrameLayout) rootView, downloadLy, downloadText,
                    downloading, loading, loadingLottie, loadingText, loadingsLy, noInternetImage,
                    themeRecyclerview, ivAction);
        }
        // For example, with iv_theme_recyclerview missing, eight lookups succeed, id stays at that
        // id, and the message ends with a name of the form package:id/iv_theme_recyclerview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
