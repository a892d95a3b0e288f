/*
 * Gives typed access to the two views of the fragment_pin_lock_installed_theme layout, a
 * RecyclerView and an ImageView under a FrameLayout root. inflate creates the layout and hands the
 * root to bind, which finds both ids and throws a NullPointerException naming the first one that
 * is absent.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;

public final class FragmentPinLockInstalledBinding {
    private final FrameLayout rootView;

    public final RecyclerView ivInstalledRecyclerview;

    public final ImageView ivNoImage;

    private FragmentPinLockInstalledBinding(FrameLayout rootView, RecyclerView installedRecyclerView,
                                         ImageView noImage) {
        this.rootView = rootView;
        this.ivInstalledRecyclerview = installedRecyclerView;
        this.ivNoImage = noImage;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPinLockInstalledBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing the parent only lets it supply the root's layout params; the root is added by
        // hand when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pin_lock_installed_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPinLockInstalledBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, so after a break it names the missing view for the
        // message below.
        missingId: {
            id = R.id.iv_installed_recyclerview;
            RecyclerView installedRecyclerview = rootView.findViewById(id);
            if (installedRecyclerview == null) {
                break missingId;
            }

            id = R.id.iv_no_image;
            ImageView noImage = rootView.findViewById(id);
            if (noImage == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new FragmentPinLockInstalledBinding((FrameLayout) rootView, installedRecyclerview,
                                                    noImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
