/*
 * Binds the activity_pintheme layout in the same way PatternThemeBinding binds its own layout.
 * inflate builds the tree, bind finds the same six IDs and wraps them, and any missing view ends
 * in a NullPointerException naming its ID.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import applock.fingerprint.password.R;

import com.flyco.tablayout.SlidingTabLayout;

public final class PinThemeBinding {

    public final ImageView ivBackBtn;

    public final FrameLayout ivBannerAds;

    private final ConstraintLayout rootView;

    public final SlidingTabLayout tabLayout;

    public final ViewPager viewpager;

    /**
     * ivMainLy and ivToolbar only have to exist; the constructor discards them and keeps the root,
     * back button, banner container, tab layout and pager.
     */
    private PinThemeBinding(ConstraintLayout rootView, ImageView ivBackBtn, FrameLayout ivBannerAds, ConstraintLayout ivMainLy, ConstraintLayout ivToolbar, SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBackBtn = ivBackBtn;
        this.ivBannerAds = ivBannerAds;
        this.tabLayout = tabLayout;
        this.viewpager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PinThemeBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root gets no generated LayoutParams and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    public static PinThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView after inflation, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_pintheme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PinThemeBinding bind(View rootView) {
        // Because id is reassigned just before each findViewById, the final throw reports
        // whichever view was missing first; a layout lacking both tl_1 and viewpager is reported
        // as tl_1.
        int id = R.id.iv_back_btn;
        ImageView ivBackBtn = rootView.findViewById(R.id.iv_back_btn);
        if (ivBackBtn != null) {
            id = R.id.iv_banner_ads;
            FrameLayout ivBannerAds = rootView.findViewById(R.id.iv_banner_ads);
            if (ivBannerAds != null) {
                id = R.id.iv_main_ly;
                ConstraintLayout ivMainLy = rootView.findViewById(R.id.iv_main_ly);
                if (ivMainLy != null) {
                    id = R.id.iv_toolbar;
                    ConstraintLayout ivToolbar = rootView.findViewById(R.id.iv_toolbar);
                    if (ivToolbar != null) {
                        id = R.id.tl_1;
                        SlidingTabLayout tabLayout = rootView.findViewById(R.id.tl_1);
                        if (tabLayout != null) {
                            id = R.id.viewpager;
                            ViewPager viewPager = rootView.findViewById(R.id.viewpager);
                            if (viewPager != null) {
                                // Casting rootView requires the layout root to be a
                                // ConstraintLayout.
                                return new PinThemeBinding((ConstraintLayout) rootView, ivBackBtn, ivBannerAds, ivMainLy, ivToolbar, tabLayout, viewPager);
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only after a null lookup; getResourceName turns id into the full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
