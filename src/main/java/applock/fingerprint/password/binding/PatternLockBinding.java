/*
 * Binds the activity_pattern lock screen. It inflates the layout, finds the app icon, fingerprint
 * image, forgot-password text, lock image and PhotoPatternLockView by id, and throws a
 * NullPointerException naming the first id it cannot find. The root must be a ConstraintLayout,
 * and it is stored twice, as rootView and as contentLayout.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;
import applock.fingerprint.password.utils.PhotoPatternLockView;

public final class PatternLockBinding {

    private final ConstraintLayout rootView;
    public final ImageView appIcon;
    public final AppCompatImageView fingerprintImage;
    public final TextView forgotPasswordText;
    /**
     * Not looked up by id: bind assigns the root itself, so contentLayout is the same object that
     * getRoot() returns.
     */
    public final ConstraintLayout contentLayout;
    public final PhotoPatternLockView patternLock;

    public static PatternLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatternLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand, so the binding wraps the layout
        // root whichever overload is used. parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_pattern, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static PatternLockBinding bind(View rootView) {
        // The lookup order is app icon, fingerprint image, forgot-password text, lock image, then
        // pattern lock. id is reassigned before each lookup, so if the fingerprint image and the
        // pattern view were both absent, the message names iv_fingerprint_image.
        int id = R.id.iv_app_icon;
        ImageView appIcon = rootView.findViewById(id);
        if (appIcon != null) {
            id = R.id.iv_fingerprint_image;
            AppCompatImageView fingerprintImage = rootView.findViewById(id);
            if (fingerprintImage != null) {
                id = R.id.iv_forget_password_text;
                TextView forgotPasswordText = rootView.findViewById(id);
                if (forgotPasswordText != null) {
                    id = R.id.iv_lock_img;
                    ImageView lockImage = rootView.findViewById(id);
                    if (lockImage != null) {
                        // The root is cast after the lock image check and before the pattern view
                        // lookup, so a root that is not a ConstraintLayout throws
                        // ClassCastException at this step.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = R.id.iv_pattern_lock;
                        PhotoPatternLockView patternLock = rootView.findViewById(id);
                        if (patternLock != null) {
                            // The root is cast again for rootView. lockImage only has to exist;
                            // the constructor does not keep it.
                            return new PatternLockBinding((ConstraintLayout) rootView, appIcon, fingerprintImage, forgotPasswordText, lockImage, contentLayout, patternLock);
                        }

                        // Reached when iv_pattern_lock is absent. getResourceName supplies the
                        // full "package:type/entry" name for the message.
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }

    /**
     * Receives the lock image along with the stored views but keeps no field for it. The same root
     * arrives as both rootView and contentLayout.
     */
    private PatternLockBinding(ConstraintLayout rootView, ImageView appIcon, AppCompatImageView fingerprintImage, TextView forgotPasswordText, ImageView lockImage, ConstraintLayout contentLayout, PhotoPatternLockView patternLock) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.fingerprintImage = fingerprintImage;
        this.forgotPasswordText = forgotPasswordText;
        this.contentLayout = contentLayout;
        this.patternLock = patternLock;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
