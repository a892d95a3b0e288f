/*
 * Binds the activity_pattern_theme layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds six child views by ID and returns one immutable holder. A caller
 * therefore gets either a binding whose public fields are all non-null, or a NullPointerException
 * naming the first missing view.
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

public final class PatternThemeBinding {

    public final ImageView ivBackBtn;

    public final FrameLayout ivBannerAds;

    private final ConstraintLayout rootView;

    public final SlidingTabLayout tabLayout;

    public final ViewPager viewpager;

    /**
     * The toolbar and main layout views are required by bind but not stored, so only the root and
     * four children are exposed.
     */
    private PatternThemeBinding(ConstraintLayout rootView, ImageView ivBackBtn, FrameLayout ivBannerAds, ConstraintLayout ivMainLy, ConstraintLayout ivToolbar, SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBackBtn = ivBackBtn;
        this.ivBannerAds = ivBannerAds;
        this.tabLayout = tabLayout;
        this.viewpager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PatternThemeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatternThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, and addView then
        // attaches it, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pattern_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PatternThemeBinding bind(View rootView) {
        // id is updated before each lookup, so a failed check leaves the missing view's ID in it;
        // if iv_toolbar is absent, the exception names that resource.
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
                                // The cast needs the bound view to be a ConstraintLayout, or it
                                // throws ClassCastException even when every child was found.
                                return new PatternThemeBinding((ConstraintLayout) rootView, ivBackBtn, ivBannerAds, ivMainLy, ivToolbar, tabLayout, viewPager);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
