/*
 * Binds the layout fragment_installed_theme, exposing a RecyclerView and a placeholder image. Both
 * inflate overloads end in bind, which requires both ids and throws, naming the first one missing.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;

public final class ThemeListBinding {
    private final FrameLayout rootView;

    public final RecyclerView ivInstalledRecyclerview;

    public final ImageView ivNoImage;

    private ThemeListBinding(FrameLayout rootView, RecyclerView installedRecyclerView, ImageView noImage) {
        this.rootView = rootView;
        this.ivInstalledRecyclerview = installedRecyclerView;
        this.ivNoImage = noImage;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root stays unattached and gets no parent layout
     * params.
     */
    public static ThemeListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a null parent, attachToParent must be false, or addView throws NullPointerException.
     */
    public static ThemeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_installed_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeListBinding bind(View rootView) {
        int id;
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

            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            return new ThemeListBinding((FrameLayout) rootView, installedRecyclerview, noImage);
        }
        // If only iv_no_image is missing, the first lookup succeeds and the message names
        // iv_no_image; if both are missing, only iv_installed_recyclerview is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
