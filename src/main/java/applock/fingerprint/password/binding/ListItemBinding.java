/*
 * Binds one list row, layout list_item, exposing an app icon, app name and lock image. inflate
 * creates the row and passes it to bind, which requires all three ids and throws naming the first
 * one not found.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class ListItemBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivAppIcon;

    public final TextView ivAppName;

    public final ImageView ivLock;

    private ListItemBinding(ConstraintLayout rootView, ImageView appIcon, TextView appName,
                            ImageView lockImage) {
        this.rootView = rootView;
        this.ivAppIcon = appIcon;
        this.ivAppName = appName;
        this.ivLock = lockImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent with attachToParent true throws at addView; with attachToParent false the
     * parent only supplies layout params.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_app_icon;
            ImageView appIcon = rootView.findViewById(id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.iv_app_name;
            TextView appName = rootView.findViewById(id);
            if (appName == null) {
                break missingId;
            }

            // Held in the field ivLock although the id is iv_lock_img.
            id = R.id.iv_lock_img;
            ImageView lockImg = rootView.findViewById(id);
            if (lockImg == null) {
                break missingId;
            }

            // The row root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ListItemBinding((ConstraintLayout) rootView, appIcon, appName, lockImg);
        }
        // If, for example, iv_app_name is absent, the icon lookup succeeds, id is left at
        // iv_app_name, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
