/*
 * Connects the exit-dialog layout to typed view references. inflate builds the view tree from
 * R.layout.exit_dialog and hands its root to bind. bind looks up seven required children by ID in
 * a fixed order and either builds the holder or throws. The holder keeps the root, the two button
 * text views and a nested NativeAdsBinding made from the ad container. Callers use getRoot as the
 * dialog content and read the public fields to set up the buttons and the ad.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class ExitDialogBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView exitNoButton;

    @NonNull
    public final TextView exitYesButton;

    @NonNull
    public final NativeAdsBinding ivNativeAds;

    private ExitDialogBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView exitNoButton,
        @NonNull TextView exitYesButton,
        @NonNull CardView exitCardNo,
        @NonNull CardView exitCardYes,
        @NonNull TextView exitTvDesc,
        @NonNull TextView exitTvTitle,
        @NonNull NativeAdsBinding nativeAds) {
        this.rootView = rootView;
        this.exitNoButton = exitNoButton;
        this.exitYesButton = exitYesButton;
        this.ivNativeAds = nativeAds;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false still lets a non-null parent supply layout params. It also
        // makes inflate return the layout's own root rather than the parent, which bind needs for
        // its cast. Attaching is then done by hand with addView.
        View root = inflater.inflate(R.layout.exit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExitDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID that
        // was not found, so the single error path below can name it. The success path returns from
        // inside the block.
        missingId: {
            id = R.id.exit_btn_no;
            TextView exitNoButton = rootView.findViewById(id);
            if (exitNoButton == null) {
                break missingId;
            }

            id = R.id.exit_btn_yes;
            TextView exitYesButton = rootView.findViewById(id);
            if (exitYesButton == null) {
                break missingId;
            }

            id = R.id.exit_card_no;
            CardView exitCardNo = rootView.findViewById(id);
            if (exitCardNo == null) {
                break missingId;
            }

            id = R.id.exit_card_yes;
            CardView exitCardYes = rootView.findViewById(id);
            if (exitCardYes == null) {
                break missingId;
            }

            id = R.id.exit_tv_desc;
            TextView exitTvDesc = rootView.findViewById(id);
            if (exitTvDesc == null) {
                break missingId;
            }

            id = R.id.exit_tv_title;
            TextView exitTvTitle = rootView.findViewById(id);
            if (exitTvTitle == null) {
                break missingId;
            }

            id = R.id.iv_native_ads;
            View nativeAdsView = rootView.findViewById(id);
            if (nativeAdsView == null) {
                break missingId;
            }
            // The ad container view is wrapped by NativeAdsBinding.bind, and callers get that
            // binding as ivNativeAds rather than the raw view.
            NativeAdsBinding nativeAds = NativeAdsBinding.bind(nativeAdsView);

            // The cast requires the exit_dialog root to be a ConstraintLayout; any other root type
            // raises ClassCastException here.
            return new ExitDialogBinding((ConstraintLayout) rootView, exitNoButton, exitYesButton, exitCardNo,
                    exitCardYes, exitTvDesc, exitTvTitle, nativeAds);
        }
        // getResourceName gives the full package:type/entry form, so a missing exit_btn_yes
        // produces a message ending in id/exit_btn_yes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
