/*
 * Binds the pattern-lock screen. inflate creates the view tree, and bind looks up six required
 * views by ID, then wraps them with the root in a holder of final fields. Callers with an
 * already-inflated root can call bind directly. If any required view is missing, bind stops at the
 * first one and throws a NullPointerException that names it, so nothing half-built is ever
 * returned.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import applock.fingerprint.password.R;
import applock.fingerprint.password.utils.PhotoPatternLockView;

public final class ActivityPatternLockBinding {
    private final ScrollView rootView;
    public final AppCompatButton cancelButton;
    public final AppCompatButton ivContinueButton;
    public final TextView lockText;
    public final PhotoPatternLockView ivPatternLock;
    public final ImageView patternLockImage;

    public static ActivityPatternLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false, so inflate returns the layout's root and still sizes it with
     * parent's layout params. The root is only added to parent when attachToParent is true, and
     * that case needs a non-null parent.
     */
    public static ActivityPatternLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pattern_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Checks run in the order the holder needs them: cancel, continue, menu image, lock text,
     * pattern view, pattern image. id is reassigned before each lookup, so the throw for a null
     * result names that lookup's ID. For example, if iv_lock_menu is missing, both buttons pass
     * and the message names iv_lock_menu.
     */
    public static ActivityPatternLockBinding bind(View rootView) {
        int id;
        id = R.id.iv_cancel_button;
        AppCompatButton cancelButton = rootView.findViewById(id);
        AppCompatButton continueButton;
        if (cancelButton != null) {
            id = R.id.iv_continue_button;
            continueButton = rootView.findViewById(id);
            if (continueButton != null) {
                id = R.id.iv_lock_menu;
                ImageView lockMenu = rootView.findViewById(id);
                if (lockMenu != null) {
                    id = R.id.iv_lock_text;
                    TextView lockText = rootView.findViewById(id);
                    if (lockText != null) {
                        id = R.id.iv_pattern_lock;
                        PhotoPatternLockView patternLock = rootView.findViewById(id);
                        if (patternLock != null) {
                            id = R.id.iv_pattern_lock_img;
                            ImageView patternLockImage = rootView.findViewById(id);
                            if (patternLockImage != null) {
                                // Casting the root to ScrollView throws ClassCastException rather
                                // than the NullPointerException above if the layout's root is some
                                // other view type.
                                return new ActivityPatternLockBinding((ScrollView) rootView, cancelButton, continueButton, lockMenu, lockText, patternLock, patternLockImage);
                            }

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
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }

    /**
     * Stores every view it is given except lockMenu, which bind still requires to be present.
     */
    private ActivityPatternLockBinding(ScrollView rootView, AppCompatButton cancelButton, AppCompatButton continueButton, ImageView lockMenu, TextView lockText, PhotoPatternLockView patternLock, ImageView patternLockImage) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.ivContinueButton = continueButton;
        this.lockText = lockText;
        this.ivPatternLock = patternLock;
        this.patternLockImage = patternLockImage;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }
}
