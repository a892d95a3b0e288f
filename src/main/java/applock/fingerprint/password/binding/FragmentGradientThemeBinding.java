/*
 * Binds the fragment_gradient_theme layout to typed references. bind requires nine child views to
 * be present by ID, checked in the order listed, and throws a NullPointerException naming the
 * first absent one. From those views the holder exposes four public fields: the download
 * ConstraintLayout, one loading animation, the no-internet ImageView and the RecyclerView. The
 * FrameLayout root comes from getRoot. inflate is the usual entry point and hands the freshly
 * inflated root to bind, while bind can also be used on a view tree inflated elsewhere.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentGradientThemeBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout ivDownloadLy;

    @NonNull
    public final LottieAnimationView ivLoading;

    @NonNull
    public final ImageView ivNoInternetImage;

    @NonNull
    public final RecyclerView ivThemeRecyclerview;

    /**
     * Receives the nine views in bind's lookup order. ivLoading comes from the iv_loading view,
     * not iv_loading_lottie, even though both are LottieAnimationViews.
     */
    private FragmentGradientThemeBinding(
        @NonNull FrameLayout rootView,
        @NonNull ConstraintLayout downloadLayout,
        @NonNull TextView downloadText,
        @NonNull LottieAnimationView downloadingAnimation,
        @NonNull LottieAnimationView loadingAnimation,
        @NonNull LottieAnimationView loadingLottie,
        @NonNull TextView loadingText,
        @NonNull ConstraintLayout loadingsLayout,
        @NonNull ImageView noInternetImage,
        @NonNull RecyclerView themeRecyclerView) {
        this.rootView = rootView;
        this.ivDownloadLy = downloadLayout;
        this.ivLoading = loadingAnimation;
        this.ivNoInternetImage = noInternetImage;
        this.ivThemeRecyclerview = themeRecyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGradientThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns the layout's own FrameLayout root rather than the parent because attachToRoot is
        // false. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_gradient_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGradientThemeBinding bind(@NonNull View rootView) {
        int id;
        // With nine lookups, the first missing one decides the message. If iv_downloading and
        // iv_no_internet_image were both absent, id would hold R.id.iv_downloading when the block
        // is left, and only that name would appear in the error.
        missingId: {
            id = R.id.iv_download_ly;
            ConstraintLayout downloadLayout = rootView.findViewById(id);
            if (downloadLayout == null) {
                break missingId;
            }

            id = R.id.iv_download_text;
            TextView downloadText = rootView.findViewById(id);
            if (downloadText == null) {
                break missingId;
            }

            id = R.id.iv_downloading;
            LottieAnimationView downloadingAnimation = rootView.findViewById(id);
            if (downloadingAnimation == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            LottieAnimationView loadingAnimation = rootView.findViewById(id);
            if (loadingAnimation == null) {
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
            ConstraintLayout loadingsLayout = rootView.findViewById(id);
            if (loadingsLayout == null) {
                break missingId;
            }

            id = R.id.iv_no_internet_image;
            ImageView noInternetImage = rootView.findViewById(id);
            if (noInternetImage == null) {
                break missingId;
            }

            id = R.id.iv_theme_recyclerview;
            RecyclerView themeRecyclerView = rootView.findViewById(id);
            if (themeRecyclerView == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters exactly. Several neighbours
            // share a type (three LottieAnimationViews, two TextViews, two ConstraintLayouts), so
            // a swap would still compile.
            return new FragmentGradientThemeBinding((FrameLayout) rootView, downloadLayout, downloadText,
                    downloadingAnimation, loadingAnimation, loadingLottie, loadingText, loadingsLayout, noInternetImage,
                    themeRecyclerView);
        }
        // The resource name is resolved only on failure, so the success path does no name lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
