/*
 * Gives typed access to the views of the activity_theme layout. Both inflate methods end in bind,
 * and callers can also pass an already inflated root straight to bind. bind looks up seven ids in
 * turn and builds the binding only when every one is found. The first missing id stops the lookups
 * and is reported by its resource name in a NullPointerException, so a layout without one of these
 * views fails at bind time rather than at first use.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import applock.fingerprint.password.R;

import com.flyco.tablayout.SlidingTabLayout;

public final class ActivityThemeBinding {

    /**
     * The layout's root, returned by getRoot; bind requires it to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout ivBannerAds;

    @NonNull
    public final ImageView galleryButton;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Receives every view bind found, but keeps only the root, back, banner, gallery, tab and
     * pager views; the main layout and toolbar are checked for presence and then dropped.
     */
    private ActivityThemeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView backButton,
        @NonNull FrameLayout bannerAds,
        @NonNull ImageView galleryButton,
        @NonNull ConstraintLayout mainLayout,
        @NonNull ConstraintLayout toolbar,
        @NonNull SlidingTabLayout tabLayout,
        @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.ivBannerAds = bannerAds;
        this.galleryButton = galleryButton;
        this.tabLayout = tabLayout;
        this.viewpager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params for the root; attaching is done by
        // hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityThemeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this block leaves id
        // naming the view that was missing.
        missingId: {
            id = R.id.iv_back_btn;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.iv_banner_ads;
            FrameLayout bannerAds = rootView.findViewById(id);
            if (bannerAds == null) {
                break missingId;
            }

            id = R.id.iv_gallary_btn;
            ImageView galleryButton = rootView.findViewById(id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.iv_main_ly;
            ConstraintLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.iv_toolbar;
            ConstraintLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tl_1;
            SlidingTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new ActivityThemeBinding((ConstraintLayout) rootView, backButton, bannerAds, galleryButton, mainLayout,
                    toolbar, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
