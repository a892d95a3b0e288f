/*
 * Binds the fragment_gradient_installed layout to a holder exposing its FrameLayout root, a
 * RecyclerView and an ImageView. inflate creates the tree and defers to bind. bind either finds
 * both children by ID or throws a NullPointerException naming the first one not found.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;

public final class FragmentGradientInstalledBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView ivInstalledRecyclerview;

    @NonNull
    public final ImageView ivNoImage;

    private FragmentGradientInstalledBinding(
        @NonNull FrameLayout rootView,
        @NonNull RecyclerView installedRecyclerView,
        @NonNull ImageView noImage) {
        this.rootView = rootView;
        this.ivInstalledRecyclerview = installedRecyclerView;
        this.ivNoImage = noImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGradientInstalledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the inflated root rather than the
        // parent. Attaching afterwards gives the same tree when attachToParent is set.
        View root = inflater.inflate(R.layout.fragment_gradient_installed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGradientInstalledBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block works as a forward jump: success returns inside it, and breaking out
        // leaves id pointing at the missing view for the message built after the block.
        missingId: {
            id = R.id.iv_installed_recyclerview;
            RecyclerView installedRecyclerView = rootView.findViewById(id);
            if (installedRecyclerView == null) {
                break missingId;
            }

            id = R.id.iv_no_image;
            ImageView noImage = rootView.findViewById(id);
            if (noImage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of fragment_gradient_theme's sibling layout
            // here, fragment_gradient_installed, is not a FrameLayout.
            return new FragmentGradientInstalledBinding((FrameLayout) rootView, installedRecyclerView, noImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
