/*
 * Gives typed access to a navigation drawer layout that is inflated elsewhere; only bind is
 * offered, with no inflate or getRoot. bind looks up fourteen ids in a fixed order and throws a
 * NullPointerException naming the first absent one, so the drawer must contain all of them. Of the
 * views it finds, only the five ConstraintLayout button fields are kept.
 */
package applock.fingerprint.password.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class NavigationDrawerBinding {
    public final ConstraintLayout removeAdsButton;

    public final ConstraintLayout shareAppButton;

    public final ConstraintLayout dmcaPolicyButton;

    public final ConstraintLayout privacyPolicyButton;

    public final ConstraintLayout rateUsButton;

    /**
     * The root, the text view, cly and the image views are accepted but not stored, so after bind
     * they are reachable only through the root.
     */
    private NavigationDrawerBinding(ConstraintLayout rootView, ConstraintLayout removeAdsButton,
                               ConstraintLayout shareAppButton, TextView appLockText,
                               ConstraintLayout cly, ConstraintLayout dmcaPolicyButton,
                               ImageView dmcaPolicyImg, ImageView lockImg,
                               ConstraintLayout privacyPolicyButton, ImageView privacyPolicyImg,
                               ConstraintLayout rateUsButton, ImageView rateUsImg,
                               ImageView removedsImg, ImageView shareAppImg) {
        this.removeAdsButton = removeAdsButton;
        this.shareAppButton = shareAppButton;
        this.dmcaPolicyButton = dmcaPolicyButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.rateUsButton = rateUsButton;
    }

    public static NavigationDrawerBinding bind(View rootView) {
        int id;
        // Before each findViewById the id variable is set to the id being sought, so breaking out
        // of this labeled block leaves it on the view that was not found.
        missingId: {
            // The order of these lookups decides which missing id is reported when several are
            // absent.
            id = R.id.ic_remove_ads_app;
            ConstraintLayout icRemoveAdsApp = rootView.findViewById(id);
            if (icRemoveAdsApp == null) {
                break missingId;
            }

            id = R.id.ic_share_app;
            ConstraintLayout icShareApp = rootView.findViewById(id);
            if (icShareApp == null) {
                break missingId;
            }

            id = R.id.iv_app_lock_text;
            TextView appLockText = rootView.findViewById(id);
            if (appLockText == null) {
                break missingId;
            }

            id = R.id.iv_cly;
            ConstraintLayout cly = rootView.findViewById(id);
            if (cly == null) {
                break missingId;
            }

            id = R.id.iv_dmca_policy;
            ConstraintLayout dmcaPolicy = rootView.findViewById(id);
            if (dmcaPolicy == null) {
                break missingId;
            }

            id = R.id.iv_dmca_policy_img;
            ImageView dmcaPolicyImg = rootView.findViewById(id);
            if (dmcaPolicyImg == null) {
                break missingId;
            }

            id = R.id.iv_lock_img;
            ImageView lockImg = rootView.findViewById(id);
            if (lockImg == null) {
                break missingId;
            }

            id = R.id.iv_privacy_policy;
            ConstraintLayout privacyPolicy = rootView.findViewById(id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.iv_privacy_policy_img;
            ImageView privacyPolicyImg = rootView.findViewById(id);
            if (privacyPolicyImg == null) {
                break missingId;
            }

            id = R.id.iv_rate_us;
            ConstraintLayout rateUs = rootView.findViewById(id);
            if (rateUs == null) {
                break missingId;
            }

            id = R.id.iv_rate_us_img;
            ImageView rateUsImg = rootView.findViewById(id);
            if (rateUsImg == null) {
                break missingId;
            }

            id = R.id.iv_removeds_img;
            ImageView removedsImg = rootView.findViewById(id);
            if (removedsImg == null) {
                break missingId;
            }

            id = R.id.iv_share_app_img;
            ImageView shareAppImg = rootView.findViewById(id);
            if (shareAppImg == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the drawer's root view is a
            // ConstraintLayout; the constructor then discards the root.
            return new NavigationDrawerBinding((ConstraintLayout) rootView, icRemoveAdsApp, icShareApp,
                    appLockText, cly, dmcaPolicy, dmcaPolicyImg, lockImg, privacyPolicy,
                    privacyPolicyImg, rateUs, rateUsImg, removedsImg, shareAppImg);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows the layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
