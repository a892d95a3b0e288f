/*
 * Binds the activity_permission layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds five child views by ID and returns one immutable holder exposing
 * the root, the banner container and three buttons. All five lookups must succeed, otherwise bind
 * throws a NullPointerException naming the first ID it could not find.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class PermissionBinding {

    public final FrameLayout ivBannerAds;

    public final AppCompatButton ivDisplayPopupwindowBtn;

    public final AppCompatButton ivDrawPermissionBtn;

    public final AppCompatButton ivUsageStatsPermissionBtn;

    private final ConstraintLayout rootView;

    /**
     * ivPermissionImg is required by bind but dropped here, so no field refers to the image view.
     */
    private PermissionBinding(ConstraintLayout rootView, FrameLayout ivBannerAds, AppCompatButton ivDisplayPopupwindowBtn, AppCompatButton ivDrawPermissionBtn, ImageView ivPermissionImg, AppCompatButton ivUsageStatsPermissionBtn) {
        this.rootView = rootView;
        this.ivBannerAds = ivBannerAds;
        this.ivDisplayPopupwindowBtn = ivDisplayPopupwindowBtn;
        this.ivDrawPermissionBtn = ivDrawPermissionBtn;
        this.ivUsageStatsPermissionBtn = ivUsageStatsPermissionBtn;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, so the returned view is always the layout
        // root; addView attaches it afterwards, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PermissionBinding bind(View rootView) {
        // Lookups run in a fixed order and id always holds the current one; for example, if the
        // draw permission button is missing, the chain stops there and the message names
        // iv_draw_permission_btn without checking later views.
        int id = R.id.iv_banner_ads;
        FrameLayout ivBannerAds = rootView.findViewById(R.id.iv_banner_ads);
        if (ivBannerAds != null) {
            id = R.id.iv_display_popupwindow_btn;
            AppCompatButton ivDisplayPopupwindowBtn = rootView.findViewById(R.id.iv_display_popupwindow_btn);
            if (ivDisplayPopupwindowBtn != null) {
                id = R.id.iv_draw_permission_btn;
                AppCompatButton ivDrawPermissionBtn = rootView.findViewById(R.id.iv_draw_permission_btn);
                if (ivDrawPermissionBtn != null) {
                    id = R.id.iv_permission_img;
                    ImageView ivPermissionImg = rootView.findViewById(R.id.iv_permission_img);
                    if (ivPermissionImg != null) {
                        id = R.id.iv_usage_stats_permission_btn;
                        AppCompatButton ivUsageStatsPermissionBtn = rootView.findViewById(R.id.iv_usage_stats_permission_btn);
                        if (ivUsageStatsPermissionBtn != null) {
                            // rootView must be a ConstraintLayout or this cast throws
                            // ClassCastException.
                            return new PermissionBinding((ConstraintLayout) rootView, ivBannerAds, ivDisplayPopupwindowBtn, ivDrawPermissionBtn, ivPermissionImg, ivUsageStatsPermissionBtn);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
