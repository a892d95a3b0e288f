/*
 * Holds typed references into the fragment_all_app layout. inflate builds the tree and passes its
 * root to bind, which requires a RecyclerView and a Lottie loading animation by ID and throws if
 * either is absent. Callers take the FrameLayout root from getRoot and drive the list and the
 * loading animation through the two public fields.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentAllAppBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView ivAppRecyclerView;

    @NonNull
    public final LottieAnimationView ivLoading;

    private FragmentAllAppBinding(
        @NonNull FrameLayout rootView,
        @NonNull RecyclerView appRecyclerView,
        @NonNull LottieAnimationView loadingAnimation) {
        this.rootView = rootView;
        this.ivAppRecyclerView = appRecyclerView;
        this.ivLoading = loadingAnimation;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns the layout root itself, which bind casts to FrameLayout.
        // The parent, if given, only shapes layout params until addView attaches the root.
        View root = inflater.inflate(R.layout.fragment_all_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllAppBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in order, and the first null breaks out with id set to that view's ID.
        // If both views were missing, only iv_app_recyclerView is reported.
        missingId: {
            id = R.id.iv_app_recyclerView;
            RecyclerView appRecyclerView = rootView.findViewById(id);
            if (appRecyclerView == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            LottieAnimationView loadingAnimation = rootView.findViewById(id);
            if (loadingAnimation == null) {
                break missingId;
            }

            return new FragmentAllAppBinding((FrameLayout) rootView, appRecyclerView, loadingAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
