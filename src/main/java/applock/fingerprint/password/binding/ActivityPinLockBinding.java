/*
 * Gives callers typed access to the PIN lock layout's views after one validation pass. inflate
 * inflates activity_pin_lock unattached, adds the root to the parent only when asked, and always
 * ends in bind. bind searches below the root in a fixed order, keeps the id of the current lookup
 * in one local, and throws at the first view it cannot find; only when every view is present does
 * it call the private constructor. The constructor copies most arguments into public final fields
 * and drops three required views. A binding holds no other state and never changes after
 * construction.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

/**
 * Typed references to the views of activity_pin_lock: ten digit keys, delete and exit keys, ten
 * digit labels, six box images and the surrounding images and text. All are resolved once in
 * bind().
 */
public final class ActivityPinLockBinding {

    /**
     * button0 to button9 hold the digit keys; bind fills buttonN from the id buttonN with the same
     * number, so index and digit match, e.g. button7 is the view with id button7.
     */
    public final FrameLayout button0;

    public final FrameLayout button1;

    public final FrameLayout button2;

    public final FrameLayout button3;

    public final FrameLayout button4;

    public final FrameLayout button5;

    public final FrameLayout button6;

    public final FrameLayout button7;

    public final FrameLayout button8;

    public final FrameLayout button9;

    /**
     * The delete key; ivDeleteImg is looked up under its own id, so this field and that image are
     * independent views.
     */
    public final FrameLayout buttonDeleteBack;

    /**
     * The exit key, bound from id buttonExit; ivCloseImg is a separate image found under
     * iv_close_img.
     */
    public final FrameLayout buttonExit;

    public final ImageView ivAppIcon;

    public final ImageView ivCloseImg;

    /**
     * No lookup fills this field: the constructor copies it from the ivContainer parameter, which
     * is the layout root, so it never refers to a child view.
     */
    public final ConstraintLayout ivMainClLy;

    public final ImageView ivDeleteImg;

    /**
     * The only child ConstraintLayout kept as a field; iv_number_pin_ly is found with the same
     * type but dropped.
     */
    public final ConstraintLayout ivDotLy;

    /**
     * The trailing 1 is part of the id iv_fingerprint_image1; there is no other fingerprint field.
     */
    public final ImageView ivFingerprintImage1;

    public final TextView ivForgetPasswordText;

    /**
     * ivPin0 to ivPin9 map to ids iv_pin0 to iv_pin9 by the same digit, in parallel with button0
     * to button9.
     */
    public final TextView ivPin0;

    public final TextView ivPin1;

    public final TextView ivPin2;

    public final TextView ivPin3;

    public final TextView ivPin4;

    public final TextView ivPin5;

    public final TextView ivPin6;

    public final TextView ivPin7;

    public final TextView ivPin8;

    public final TextView ivPin9;

    /**
     * pinBox0 to pinBox5 are the only box fields, indexed 0 to 5, so a row of boxes covers at most
     * six entries.
     */
    public final ImageView pinBox0;

    public final ImageView pinBox1;

    public final ImageView pinBox2;

    public final ImageView pinBox3;

    public final ImageView pinBox4;

    public final ImageView pinBox5;

    /**
     * Returned by getRoot and the same instance as ivMainClLy; being final, the binding never
     * swaps its root.
     */
    private final ConstraintLayout rootView;

    /**
     * This constructor takes thirty-nine positional arguments, most of them FrameLayout, ImageView
     * or TextView. Two arguments of one type can trade places and still compile, silently mapping
     * one digit key to another. Check the call in bind() argument by argument after any change.
     * The parameter order does not follow the field order. ivContainer and rootView both arrive,
     * and bind() passes the same object for both.
     */
    private ActivityPinLockBinding(ConstraintLayout rootView, FrameLayout button0, FrameLayout button1, FrameLayout button2, FrameLayout button3, FrameLayout button4, FrameLayout button5, FrameLayout button6, FrameLayout button7, FrameLayout button8, FrameLayout button9, FrameLayout buttonDeleteBack, FrameLayout buttonExit, ImageView ivAppIcon, ImageView ivBackgroundImg, ImageView ivCloseImg, ImageView ivDeleteImg, ConstraintLayout ivDotLy, ImageView ivFingerprintImage1, TextView ivForgetPasswordText, ImageView ivLockImg, ConstraintLayout ivContainer, ConstraintLayout ivNumberPinLy, TextView ivPin0, TextView ivPin1, TextView ivPin2, TextView ivPin3, TextView ivPin4, TextView ivPin5, TextView ivPin6, TextView ivPin7, TextView ivPin8, TextView ivPin9, ImageView ivPinBox0, ImageView ivPinBox1, ImageView ivPinBox2, ImageView ivPinBox3, ImageView ivPinBox4, ImageView ivPinBox5) {
        // Assignment order here has no effect, since every target is a distinct final field; only
        // the argument order at the call in bind matters.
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
        // The two control keys are stored right after the digit keys, matching their place in the
        // parameter list.
        this.buttonDeleteBack = buttonDeleteBack;
        this.buttonExit = buttonExit;
        // ivBackgroundImg, next in the parameter list, is not assigned: bind requires it, but no
        // field keeps it.
        this.ivAppIcon = ivAppIcon;
        this.ivCloseImg = ivCloseImg;
        this.ivDeleteImg = ivDeleteImg;
        // ivDotLy comes from a child ConstraintLayout, while ivMainClLy below comes from the root;
        // both parameters have type ConstraintLayout, so swapping them at the call in bind would
        // still compile.
        this.ivDotLy = ivDotLy;
        this.ivFingerprintImage1 = ivFingerprintImage1;
        this.ivForgetPasswordText = ivForgetPasswordText;
        // ivLockImg and ivNumberPinLy, on either side of ivContainer in the parameter list, are
        // dropped; together with ivBackgroundImg, three of the thirty-nine arguments are not
        // stored.
        this.ivMainClLy = ivContainer;
        this.ivPin0 = ivPin0;
        this.ivPin1 = ivPin1;
        this.ivPin2 = ivPin2;
        this.ivPin3 = ivPin3;
        this.ivPin4 = ivPin4;
        this.ivPin5 = ivPin5;
        this.ivPin6 = ivPin6;
        this.ivPin7 = ivPin7;
        this.ivPin8 = ivPin8;
        this.ivPin9 = ivPin9;
        // Parameter ivPinBoxN goes to field pinBoxN with the same index; renaming either side does
        // not change the other.
        this.pinBox0 = ivPinBox0;
        this.pinBox1 = ivPinBox1;
        this.pinBox2 = ivPinBox2;
        this.pinBox3 = ivPinBox3;
        this.pinBox4 = ivPinBox4;
        this.pinBox5 = ivPinBox5;
    }

    /**
     * Also readable as ivMainClLy; a caller passes this to setContentView or adds it to a
     * container when inflate did not attach it.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null parent means the root's layout_ attributes from the XML are dropped; the caller
     * supplies layout params when it adds the view.
     */
    public static ActivityPinLockBinding inflate(LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent never reaches addView.
        return inflate(inflater, null, false);
    }

    /**
     * Both inflate overloads end in bind, so a layout change that breaks bind breaks every inflate
     * call as well.
     */
    public static ActivityPinLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the return value as the layout root; attach true would
        // make inflate return the parent. The parent still guides how the root's layout params are
        // read.
        View root = inflater.inflate(R.layout.activity_pin_lock, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated layout root in both branches, never the parent, so getRoot
        // returns that root even after addView.
        return bind(root);
    }

    /**
     * Usable on a view inflated elsewhere, provided it is this layout's root. findViewById
     * searches the whole subtree under rootView and returns the first match, so a nested view
     * reusing one of these ids can be picked up instead.
     */
    public static ActivityPinLockBinding bind(View rootView) {
        // id is set before each lookup, so the exception names the first missing view. Lookups
        // stop there; later views are not checked, so one run reports only one missing id.
        int id = R.id.button0;
        // Each digit key button0 to button9 is a FrameLayout. Declaring one as another view type
        // in the layout makes its cast throw ClassCastException, not the missing-view exception.
        FrameLayout button0 = rootView.findViewById(R.id.button0);
        // Each null check guards the next lookup; a null drops through every enclosing block to
        // the single throw at the end, with id still naming the failed lookup.
        if (button0 != null) {
            id = R.id.button1;
            // The lookup passes the R.id constant directly, not id, so the assignment above and
            // this argument must name the same id; if they drift apart, a missing view is reported
            // under the other name.
            FrameLayout button1 = rootView.findViewById(R.id.button1);
            if (button1 != null) {
                id = R.id.button2;
                // The same pattern repeats for button2 to button9: set id, look up by the same
                // constant, test for null before going deeper.
                FrameLayout button2 = rootView.findViewById(R.id.button2);
                if (button2 != null) {
                    id = R.id.button3;
                    FrameLayout button3 = rootView.findViewById(R.id.button3);
                    if (button3 != null) {
                        id = R.id.button4;
                        // Example: if button4 is absent, button0 to button3 were found, id was
                        // just set to button4, and the exception names button4; button5 onward are
                        // never looked up.
                        FrameLayout button4 = rootView.findViewById(R.id.button4);
                        if (button4 != null) {
                            id = R.id.button5;
                            FrameLayout button5 = rootView.findViewById(R.id.button5);
                            if (button5 != null) {
                                id = R.id.button6;
                                FrameLayout button6 = rootView.findViewById(R.id.button6);
                                if (button6 != null) {
                                    id = R.id.button7;
                                    FrameLayout button7 = rootView.findViewById(R.id.button7);
                                    if (button7 != null) {
                                        id = R.id.button8;
                                        FrameLayout button8 = rootView.findViewById(R.id.button8);
                                        if (button8 != null) {
                                            id = R.id.button9;
                                            FrameLayout button9 = rootView.findViewById(R.id.button9);
                                            // Only once all ten digit keys are found are the
                                            // delete and exit keys checked.
                                            if (button9 != null) {
                                                // The delete and exit key ids are camelCase, unlike
                                                // the snake_case iv_ ids around them. A rename in
                                                // the layout must keep this exact spelling.
                                                id = R.id.buttonDeleteBack;
                                                // Lookups stop at the first miss, so a layout
                                                // lacking both buttonDeleteBack and iv_app_icon
                                                // reports only buttonDeleteBack.
                                                FrameLayout buttonDeleteBack = rootView.findViewById(R.id.buttonDeleteBack);
                                                if (buttonDeleteBack != null) {
                                                    id = R.id.buttonExit;
                                                    // buttonExit comes after the delete key, so a layout
                                                    // lacking only the exit key still passes the delete
                                                    // check first.
                                                    FrameLayout buttonExit = rootView.findViewById(R.id.buttonExit);
                                                    if (buttonExit != null) {
                                                        id = R.id.iv_app_icon;
                                                        // From here on the ids use the iv_ prefix, and the
                                                        // image and text lookups run in alphabetical order
                                                        // of those ids, up to iv_lock_img.
                                                        ImageView ivAppIcon = rootView.findViewById(R.id.iv_app_icon);
                                                        if (ivAppIcon != null) {
                                                            id = R.id.iv_background_img;
                                                            // Required even though the constructor discards it;
                                                            // removing iv_background_img from the layout makes
                                                            // bind throw here.
                                                            ImageView ivBackgroundImg = rootView.findViewById(R.id.iv_background_img);
                                                            if (ivBackgroundImg != null) {
                                                                id = R.id.iv_close_img;
                                                                ImageView ivCloseImg = rootView.findViewById(R.id.iv_close_img);
                                                                if (ivCloseImg != null) {
                                                                    id = R.id.iv_delete_img;
                                                                    // iv_delete_img is an image separate from the
                                                                    // buttonDeleteBack key found earlier; both must
                                                                    // exist.
                                                                    ImageView ivDeleteImg = rootView.findViewById(R.id.iv_delete_img);
                                                                    if (ivDeleteImg != null) {
                                                                        id = R.id.iv_dot_ly;
                                                                        // iv_dot_ly must be declared as a ConstraintLayout
                                                                        // or a subclass, or the assignment fails with
                                                                        // ClassCastException rather than the missing-view
                                                                        // exception.
                                                                        ConstraintLayout ivDotLy = rootView.findViewById(R.id.iv_dot_ly);
                                                                        if (ivDotLy != null) {
                                                                            id = R.id.iv_fingerprint_image1;
                                                                            ImageView ivFingerprintImage1 = rootView.findViewById(R.id.iv_fingerprint_image1);
                                                                            if (ivFingerprintImage1 != null) {
                                                                                id = R.id.iv_forget_password_text;
                                                                                // Any TextView subclass, such as a Button, also
                                                                                // satisfies this lookup.
                                                                                TextView ivForgetPasswordText = rootView.findViewById(R.id.iv_forget_password_text);
                                                                                if (ivForgetPasswordText != null) {
                                                                                    id = R.id.iv_lock_img;
                                                                                    // Like the background image, iv_lock_img is required
                                                                                    // but not stored.
                                                                                    ImageView ivLockImg = rootView.findViewById(R.id.iv_lock_img);
                                                                                    if (ivLockImg != null) {
                                                                                        // ivContainer is the root view itself, not a child
                                                                                        // lookup. It cannot be null and needs no check. id
                                                                                        // is left unchanged, and getRoot() and ivContainer
                                                                                        // return the same instance. A root that is not a
                                                                                        // ConstraintLayout throws ClassCastException here,
                                                                                        // before the remaining lookups run.
                                                                                        ConstraintLayout ivContainer = (ConstraintLayout) rootView;
                                                                                        id = R.id.iv_number_pin_ly;
                                                                                        // The third required view that the constructor
                                                                                        // drops; the binding never exposes it, yet a layout
                                                                                        // without it fails here.
                                                                                        ConstraintLayout ivNumberPinLy = rootView.findViewById(R.id.iv_number_pin_ly);
                                                                                        if (ivNumberPinLy != null) {
                                                                                            // The ten digit labels iv_pin0 to iv_pin9 are
                                                                                            // TextViews, separate from the FrameLayout keys
                                                                                            // above. Both sets must be present for bind() to
                                                                                            // succeed.
                                                                                            id = R.id.iv_pin0;
                                                                                            // Example: with every key and image present but
                                                                                            // iv_pin3 absent, iv_pin0 to iv_pin2 are found, id
                                                                                            // is set to iv_pin3, and the exception names
                                                                                            // iv_pin3.
                                                                                            TextView ivPin0 = rootView.findViewById(R.id.iv_pin0);
                                                                                            if (ivPin0 != null) {
                                                                                                id = R.id.iv_pin1;
                                                                                                TextView ivPin1 = rootView.findViewById(R.id.iv_pin1);
                                                                                                // Indentation stops growing from here, but each if
                                                                                                // still nests inside the previous one; the run of
                                                                                                // closing braces after the return matches them one
                                                                                                // for one.
                                                                                                if (ivPin1 != null) {
                                                                                                id = R.id.iv_pin2;
                                                                                                TextView ivPin2 = rootView.findViewById(R.id.iv_pin2);
                                                                                                if (ivPin2 != null) {
                                                                                                id = R.id.iv_pin3;
                                                                                                TextView ivPin3 = rootView.findViewById(R.id.iv_pin3);
                                                                                                if (ivPin3 != null) {
                                                                                                id = R.id.iv_pin4;
                                                                                                TextView ivPin4 = rootView.findViewById(R.id.iv_pin4);
                                                                                                if (ivPin4 != null) {
                                                                                                id = R.id.iv_pin5;
                                                                                                TextView ivPin5 = rootView.findViewById(R.id.iv_pin5);
                                                                                                if (ivPin5 != null) {
                                                                                                id = R.id.iv_pin6;
                                                                                                TextView ivPin6 = rootView.findViewById(R.id.iv_pin6);
                                                                                                if (ivPin6 != null) {
                                                                                                id = R.id.iv_pin7;
                                                                                                TextView ivPin7 = rootView.findViewById(R.id.iv_pin7);
                                                                                                if (ivPin7 != null) {
                                                                                                id = R.id.iv_pin8;
                                                                                                TextView ivPin8 = rootView.findViewById(R.id.iv_pin8);
                                                                                                if (ivPin8 != null) {
                                                                                                id = R.id.iv_pin9;
                                                                                                TextView ivPin9 = rootView.findViewById(R.id.iv_pin9);
                                                                                                if (ivPin9 != null) {
                                                                                                // The layout ids are pinBox0 to pinBox5, while the
                                                                                                // locals are ivPinBox0 to ivPinBox5. A search for
                                                                                                // the local name in the layout will not find them.
                                                                                                // Exactly six boxes are required; a layout with
                                                                                                // fewer fails at the first absent one, e.g. pinBox4
                                                                                                // if the boxes stop at pinBox3.
                                                                                                id = R.id.pinBox0;
                                                                                                ImageView ivPinBox0 = rootView.findViewById(R.id.pinBox0);
                                                                                                if (ivPinBox0 != null) {
                                                                                                // Box lookups mirror the label ones: one id per
                                                                                                // index, each nested under the previous box's check.
                                                                                                id = R.id.pinBox1;
                                                                                                ImageView ivPinBox1 = rootView.findViewById(R.id.pinBox1);
                                                                                                if (ivPinBox1 != null) {
                                                                                                id = R.id.pinBox2;
                                                                                                ImageView ivPinBox2 = rootView.findViewById(R.id.pinBox2);
                                                                                                if (ivPinBox2 != null) {
                                                                                                id = R.id.pinBox3;
                                                                                                ImageView ivPinBox3 = rootView.findViewById(R.id.pinBox3);
                                                                                                if (ivPinBox3 != null) {
                                                                                                id = R.id.pinBox4;
                                                                                                ImageView ivPinBox4 = rootView.findViewById(R.id.pinBox4);
                                                                                                if (ivPinBox4 != null) {
                                                                                                // pinBox5 is the last lookup; its id is the one
                                                                                                // reported when every other view is present but it
                                                                                                // is not.
                                                                                                id = R.id.pinBox5;
                                                                                                ImageView ivPinBox5 = rootView.findViewById(R.id.pinBox5);
                                                                                                // Passing this check means all 37 child lookups and
                                                                                                // the root cast succeeded; nothing further is
                                                                                                // validated, so visibility or content of the views
                                                                                                // is not checked.
                                                                                                if (ivPinBox5 != null) {
                                                                                                // The root appears twice in this call: first as
                                                                                                // rootView, then in the ivContainer position. Keep
                                                                                                // both in place when adding or removing arguments,
                                                                                                // or every later argument shifts by one.
                                                                                                return new ActivityPinLockBinding(ivContainer, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, buttonDeleteBack, buttonExit, ivAppIcon, ivBackgroundImg, ivCloseImg, ivDeleteImg, ivDotLy, ivFingerprintImage1, ivForgetPasswordText, ivLockImg, ivContainer, ivNumberPinLy, ivPin0, ivPin1, ivPin2, ivPin3, ivPin4, ivPin5, ivPin6, ivPin7, ivPin8, ivPin9, ivPinBox0, ivPinBox1, ivPinBox2, ivPinBox3, ivPinBox4, ivPinBox5);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Failure surfaces as NullPointerException with the full resource name of the missing
        // view. For example, absent iv_lock_img yields a message ending in that id's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
