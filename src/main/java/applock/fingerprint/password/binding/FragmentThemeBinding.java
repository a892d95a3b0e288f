/*
 * Wraps the theme screen layout, fragment_theme, in an object holding its download area, loading
 * views, no-internet image, theme list and close image. inflate builds the tree and passes it to
 * bind, which looks up ten ids in order and either constructs the binding or throws with the first
 * missing id's resource name. Fields are final and set once in the private constructor.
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
 * Binds fragment_theme. It uses the same nine ids and the same fields as PinLockThemeBinding (plus
 * iv_close here, iv_action there), so a layout change in one usually needs the same change in the
 * other. Only six of the ten views are kept.
 */
public final class FragmentThemeBinding {
    /**
     * The FrameLayout root of fragment_theme, handed back as is by getRoot.
     */
    private final FrameLayout rootView;

    public final ConstraintLayout ivDownloadLy;

    /**
     * Holds the view with id iv_loading, not the one with id iv_loading_lottie; both are
     * LottieAnimationView, so pick by id.
     */
    public final LottieAnimationView ivLoading;

    /**
     * Holds the view with id iv_loadings_ly, whose id has an extra s compared with the field name.
     */
    public final ConstraintLayout loadingLayout;

    public final ImageView ivNoInternetImage;

    public final ImageView ivClose;

    public final RecyclerView ivThemeRecyclerview;

    /**
     * Receives all ten looked-up views in bind's order; downloadText, downloadingView,
     * loadingLottie and loadingText are dropped after the null checks in bind.
     */
    private FragmentThemeBinding(FrameLayout rootView, ConstraintLayout downloadLayout,
                                 TextView downloadText, LottieAnimationView downloadingView,
                                 LottieAnimationView loadingView, LottieAnimationView loadingLottie,
                                 TextView loadingText, ConstraintLayout loadingLayout,
                                 ImageView noInternetImage, RecyclerView themeRecyclerView,
                                 ImageView ivClose) {
        this.rootView = rootView;
        this.ivDownloadLy = downloadLayout;
        this.ivLoading = loadingView;
        this.loadingLayout = loadingLayout;
        this.ivNoInternetImage = noInternetImage;
        this.ivThemeRecyclerview = themeRecyclerView;
        this.ivClose = ivClose;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without letting the inflater attach, then adds the root by hand when asked, so bind
     * always gets the layout root; a null parent with attachToParent true fails at addView.
     */
    public static FragmentThemeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentThemeBinding bind(View rootView) {
        int id;
        // On break, id holds the first id whose lookup returned null. All ten are mandatory,
        // including those without a field.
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

            // Checked last, so a layout missing both iv_download_ly and iv_close reports only
            // iv_download_ly.
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException
            // is thrown after every lookup has succeeded.
            return new FragmentThemeBinding((FrameLayout) rootView, downloadLy, downloadText,
                    downloading, loading, loadingLottie, loadingText, loadingsLy, noInternetImage,
                    themeRecyclerview, ivClose);
        }
        // Turns the saved id into a name such as package:id/iv_no_internet_image, so the message
        // says which view to restore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
