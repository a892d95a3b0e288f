/*
 * Wraps the PIN layout's view tree in a holder of final references to its keypad buttons, close
 * and delete images, dot layout, password text, digit views and six pin boxes. Both inflate
 * overloads end in bind, which looks up each required view by ID inside one labeled block. The
 * first null lookup breaks out of the block, and the method throws a NullPointerException naming
 * that ID. On success each field is assigned exactly once, in the constructor, so callers read the
 * views straight from the fields.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class ActivitySetPinLockLayoutBinding {

    /**
     * The layout root. getRoot returns it, and ivMainLy refers to this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * button0 to button9 come from R.id.button0 to R.id.button9, and bind checks them in that
     * order, from 0 to 9.
     */
    @NonNull
    public final FrameLayout button0;

    @NonNull
    public final FrameLayout button1;

    @NonNull
    public final FrameLayout button2;

    @NonNull
    public final FrameLayout button3;

    @NonNull
    public final FrameLayout button4;

    @NonNull
    public final FrameLayout button5;

    @NonNull
    public final FrameLayout button6;

    @NonNull
    public final FrameLayout button7;

    @NonNull
    public final FrameLayout button8;

    @NonNull
    public final FrameLayout button9;

    /**
     * buttonDeleteBack and buttonExit use IDs spelled the same as the fields. The images beneath
     * use differently named IDs.
     */
    @NonNull
    public final FrameLayout buttonDeleteBack;

    @NonNull
    public final FrameLayout buttonExit;

    /**
     * closeImage comes from iv_close_img, and deleteImage from iv_delete_img.
     */
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView deleteImage;

    /**
     * Comes from iv_dot_ly.
     */
    @NonNull
    public final ConstraintLayout dotLayout;

    @NonNull
    public final ConstraintLayout ivMainLy;

    /**
     * Comes from iv_password_txt.
     */
    @NonNull
    public final TextView ivPasswordTxt;

    /**
     * pinDigit0 to pinDigit9 map to iv_pin_0 to iv_pin_9. They are a separate set of views from
     * the pinBox fields.
     */
    @NonNull
    public final AppCompatTextView pinDigit0;

    @NonNull
    public final AppCompatTextView pinDigit1;

    @NonNull
    public final AppCompatTextView pinDigit2;

    @NonNull
    public final AppCompatTextView pinDigit3;

    @NonNull
    public final AppCompatTextView pinDigit4;

    @NonNull
    public final AppCompatTextView pinDigit5;

    @NonNull
    public final AppCompatTextView pinDigit6;

    @NonNull
    public final AppCompatTextView pinDigit7;

    @NonNull
    public final AppCompatTextView pinDigit8;

    @NonNull
    public final AppCompatTextView pinDigit9;

    /**
     * pinBox0 to pinBox5 come from R.id.pinBox0 to R.id.pinBox5. bind fails if any of the six is
     * missing.
     */
    @NonNull
    public final ImageView pinBox0;

    @NonNull
    public final ImageView pinBox1;

    @NonNull
    public final ImageView pinBox2;

    @NonNull
    public final ImageView pinBox3;

    @NonNull
    public final ImageView pinBox4;

    @NonNull
    public final ImageView pinBox5;

    /**
     * rootLayout is the same object as rootView, so ivMainLy and getRoot return one view.
     * numberPinLayout is accepted but not stored. Many neighbouring parameters share a type, so a
     * swapped argument in bind's call would still compile but would bind the wrong view. The call
     * must follow this parameter order exactly.
     */
    private ActivitySetPinLockLayoutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout button0,
        @NonNull FrameLayout button1,
        @NonNull FrameLayout button2,
        @NonNull FrameLayout button3,
        @NonNull FrameLayout button4,
        @NonNull FrameLayout button5,
        @NonNull FrameLayout button6,
        @NonNull FrameLayout button7,
        @NonNull FrameLayout button8,
        @NonNull FrameLayout button9,
        @NonNull FrameLayout buttonDeleteBack,
        @NonNull FrameLayout buttonExit,
        @NonNull ImageView closeImage,
        @NonNull ImageView deleteImage,
        @NonNull ConstraintLayout dotLayout,
        @NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout numberPinLayout,
        @NonNull TextView passwordText,
        @NonNull AppCompatTextView pinDigit0,
        @NonNull AppCompatTextView pinDigit1,
        @NonNull AppCompatTextView pinDigit2,
        @NonNull AppCompatTextView pinDigit3,
        @NonNull AppCompatTextView pinDigit4,
        @NonNull AppCompatTextView pinDigit5,
        @NonNull AppCompatTextView pinDigit6,
        @NonNull AppCompatTextView pinDigit7,
        @NonNull AppCompatTextView pinDigit8,
        @NonNull AppCompatTextView pinDigit9,
        @NonNull ImageView pinBox0,
        @NonNull ImageView pinBox1,
        @NonNull ImageView pinBox2,
        @NonNull ImageView pinBox3,
        @NonNull ImageView pinBox4,
        @NonNull ImageView pinBox5) {
        this.rootView = rootView;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.buttonDeleteBack = buttonDeleteBack;
        this.buttonExit = buttonExit;
        this.closeImage = closeImage;
        this.deleteImage = deleteImage;
        this.dotLayout = dotLayout;
        this.ivMainLy = rootLayout;
        this.ivPasswordTxt = passwordText;
        this.pinDigit0 = pinDigit0;
        this.pinDigit1 = pinDigit1;
        this.pinDigit2 = pinDigit2;
        this.pinDigit3 = pinDigit3;
        this.pinDigit4 = pinDigit4;
        this.pinDigit5 = pinDigit5;
        this.pinDigit6 = pinDigit6;
        this.pinDigit7 = pinDigit7;
        this.pinDigit8 = pinDigit8;
        this.pinDigit9 = pinDigit9;
        this.pinBox0 = pinBox0;
        this.pinBox1 = pinBox1;
        this.pinBox2 = pinBox2;
        this.pinBox3 = pinBox3;
        this.pinBox4 = pinBox4;
        this.pinBox5 = pinBox5;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetPinLockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetPinLockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the layout root itself while parent, if
        // given, still supplies its layout params. A true attachToParent with a null parent would
        // fail at addView.
        View root = inflater.inflate(R.layout.activity_set_pin_lock_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Labeled blocks keep the checks flat. There is one lookup and one null test per view, with a
     * single throw at the end instead of nesting as deep as the number of views.
     */
    @NonNull
    public static ActivitySetPinLockLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block, which skips the return and reaches the throw
        // below with id still set to that lookup's ID. For example, if iv_pin_3 is absent,
        // pinDigit0 to pinDigit2 pass, and the message names iv_pin_3.
        missingId: {
            id = R.id.button0;
            FrameLayout button0 = rootView.findViewById(id);
            if (button0 == null) {
                break missingId;
            }

            id = R.id.button1;
            FrameLayout button1 = rootView.findViewById(id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            FrameLayout button2 = rootView.findViewById(id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button3;
            FrameLayout button3 = rootView.findViewById(id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.button4;
            FrameLayout button4 = rootView.findViewById(id);
            if (button4 == null) {
                break missingId;
            }

            id = R.id.button5;
            FrameLayout button5 = rootView.findViewById(id);
            if (button5 == null) {
                break missingId;
            }

            id = R.id.button6;
            FrameLayout button6 = rootView.findViewById(id);
            if (button6 == null) {
                break missingId;
            }

            id = R.id.button7;
            FrameLayout button7 = rootView.findViewById(id);
            if (button7 == null) {
                break missingId;
            }

            id = R.id.button8;
            FrameLayout button8 = rootView.findViewById(id);
            if (button8 == null) {
                break missingId;
            }

            id = R.id.button9;
            FrameLayout button9 = rootView.findViewById(id);
            if (button9 == null) {
                break missingId;
            }

            id = R.id.buttonDeleteBack;
            FrameLayout buttonDeleteBack = rootView.findViewById(id);
            if (buttonDeleteBack == null) {
                break missingId;
            }

            id = R.id.buttonExit;
            FrameLayout buttonExit = rootView.findViewById(id);
            if (buttonExit == null) {
                break missingId;
            }

            id = R.id.iv_close_img;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.iv_delete_img;
            ImageView deleteImage = rootView.findViewById(id);
            if (deleteImage == null) {
                break missingId;
            }

            id = R.id.iv_dot_ly;
            ConstraintLayout dotLayout = rootView.findViewById(id);
            if (dotLayout == null) {
                break missingId;
            }

            // No lookup happens here. The root itself becomes ivMainLy. If the root is not a
            // ConstraintLayout, this cast throws ClassCastException rather than the
            // NullPointerException used for missing views, and no later view is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // Required even though the constructor drops it, so a layout without iv_number_pin_ly
            // still fails to bind.
            id = R.id.iv_number_pin_ly;
            ConstraintLayout numberPinLayout = rootView.findViewById(id);
            if (numberPinLayout == null) {
                break missingId;
            }

            id = R.id.iv_password_txt;
            TextView passwordText = rootView.findViewById(id);
            if (passwordText == null) {
                break missingId;
            }

            id = R.id.iv_pin_0;
            AppCompatTextView pinDigit0 = rootView.findViewById(id);
            if (pinDigit0 == null) {
                break missingId;
            }

            id = R.id.iv_pin_1;
            AppCompatTextView pinDigit1 = rootView.findViewById(id);
            if (pinDigit1 == null) {
                break missingId;
            }

            id = R.id.iv_pin_2;
            AppCompatTextView pinDigit2 = rootView.findViewById(id);
            if (pinDigit2 == null) {
                break missingId;
            }

            id = R.id.iv_pin_3;
            AppCompatTextView pinDigit3 = rootView.findViewById(id);
            if (pinDigit3 == null) {
                break missingId;
            }

            id = R.id.iv_pin_4;
            AppCompatTextView pinDigit4 = rootView.findViewById(id);
            if (pinDigit4 == null) {
                break missingId;
            }

            id = R.id.iv_pin_5;
            AppCompatTextView pinDigit5 = rootView.findViewById(id);
            if (pinDigit5 == null) {
                break missingId;
            }

            id = R.id.iv_pin_6;
            AppCompatTextView pinDigit6 = rootView.findViewById(id);
            if (pinDigit6 == null) {
                break missingId;
            }

            id = R.id.iv_pin_7;
            AppCompatTextView pinDigit7 = rootView.findViewById(id);
            if (pinDigit7 == null) {
                break missingId;
            }

            id = R.id.iv_pin_8;
            AppCompatTextView pinDigit8 = rootView.findViewById(id);
            if (pinDigit8 == null) {
                break missingId;
            }

            id = R.id.iv_pin_9;
            AppCompatTextView pinDigit9 = rootView.findViewById(id);
            if (pinDigit9 == null) {
                break missingId;
            }

            id = R.id.pinBox0;
            ImageView pinBox0 = rootView.findViewById(id);
            if (pinBox0 == null) {
                break missingId;
            }

            id = R.id.pinBox1;
            ImageView pinBox1 = rootView.findViewById(id);
            if (pinBox1 == null) {
                break missingId;
            }

            id = R.id.pinBox2;
            ImageView pinBox2 = rootView.findViewById(id);
            if (pinBox2 == null) {
                break missingId;
            }

            id = R.id.pinBox3;
            ImageView pinBox3 = rootView.findViewById(id);
            if (pinBox3 == null) {
                break missingId;
            }

            id = R.id.pinBox4;
            ImageView pinBox4 = rootView.findViewById(id);
            if (pinBox4 == null) {
                break missingId;
            }

            id = R.id.pinBox5;
            ImageView pinBox5 = rootView.findViewById(id);
            if (pinBox5 == null) {
                break missingId;
            }

            // Every lookup has passed at this point. The arguments follow the constructor's
            // parameter order, with rootLayout and numberPinLayout between dotLayout and
            // passwordText.
            return new ActivitySetPinLockLayoutBinding((ConstraintLayout) rootView, button0, button1, button2, button3, button4,
                    button5, button6, button7, button8, button9, buttonDeleteBack, buttonExit, closeImage, deleteImage,
                    dotLayout, rootLayout, numberPinLayout, passwordText, pinDigit0, pinDigit1, pinDigit2, pinDigit3,
                    pinDigit4, pinDigit5, pinDigit6, pinDigit7, pinDigit8, pinDigit9, pinBox0, pinBox1, pinBox2,
                    pinBox3, pinBox4, pinBox5);
        }
        // Reached only through break missingId. getResourceName turns the int ID into its
        // package:type/name form, so the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
