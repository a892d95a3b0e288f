/*
 * Binds the activity_splash_screen layout, whose root must be a ConstraintLayout. bind checks that
 * an ImageView and a TextView exist by ID and throws otherwise, and the holder hands back the root
 * through getRoot. The one-argument inflate inflates with no parent and no attachment.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class SplashScreenBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private SplashScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView splashIcon,
        @NonNull TextView splashText) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root element have no parent to build
        // LayoutParams from. Passing false skips the addView call, which would otherwise run on
        // null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout name differs from the class name: this binding inflates
        // activity_splash_screen.
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashScreenBinding bind(@NonNull View rootView) {
        int id;
        // The first missing lookup exits this block with id naming that view, and the code after
        // the block turns it into the exception message.
        missingId: {
            id = R.id.iv_splash_icon;
            ImageView splashIcon = rootView.findViewById(id);
            if (splashIcon == null) {
                break missingId;
            }

            id = R.id.iv_splash_text;
            TextView splashText = rootView.findViewById(id);
            if (splashText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException
            // is thrown here.
            return new SplashScreenBinding((ConstraintLayout) rootView, splashIcon, splashText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
