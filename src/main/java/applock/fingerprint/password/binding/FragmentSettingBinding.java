/*
 * Wraps the settings screen layout, fragment_setting, in an object that gives typed access to its
 * option rows and their switch images. inflate builds the view tree and hands it to bind. bind
 * looks up each required id in a fixed order and builds the object only when every lookup
 * succeeds; otherwise it throws, naming the first id it could not find. Callers take getRoot as
 * the view to display and use the public fields to reach individual rows, which stay fixed for the
 * binding's lifetime.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class FragmentSettingBinding {
    /**
     * The ScrollView the layout inflates to, returned unchanged by getRoot; bind casts the passed
     * view to this type.
     */
    private final ScrollView rootView;

    /**
     * Holds the view with id iv_change_forget_btn; field and id differ, so search by id when
     * editing the layout.
     */
    public final ConstraintLayout emailSaveButton;

    /**
     * Holds iv_change_Password_length_btn, the only id here with an upper-case letter; generated R
     * names are case sensitive, so the layout id must match exactly.
     */
    public final ConstraintLayout passwordDigitButton;

    public final ConstraintLayout changePatternButton;

    /**
     * A ConstraintLayout row with id iv_fingerprint_unlock_btn, not an image, despite sharing its
     * prefix with the image fields.
     */
    public final ConstraintLayout ivFingerprintUnlockBtn;

    public final ImageView ivFingerprintUnlockSwitchImg;

    public final ConstraintLayout patternLockButton;

    /**
     * Holds the image with id iv_pattern_lock_switch.
     */
    public final ImageView patternIcon;

    public final ConstraintLayout patternVisibleButton;

    public final ImageView ivPatternVisibleSwitchImg;

    public final ConstraintLayout pinLockButton;

    /**
     * Holds the image with id iv_pin_lock_switch.
     */
    public final ImageView pinIcon;

    public final ConstraintLayout setPatternLockDefaultButton;

    public final ImageView ivSetPatternLockDefaultImg;

    public final ConstraintLayout setPinLockDefaultButton;

    public final ImageView ivSetPinLockDefaultSwitchImg;

    public final ConstraintLayout soundButton;

    public final ImageView ivSoundSwitchImg;

    public final ConstraintLayout vibrationButton;

    public final ImageView ivVibrationSwitchImg;

    /**
     * Parameters arrive in the same order bind looks them up. mainLayout, the view with id
     * iv_cl_main, is accepted but not stored, so it acts only as a requirement on the layout.
     */
    private FragmentSettingBinding(ScrollView rootView, ConstraintLayout changeForgetButton,
                                   ConstraintLayout changePasswordLengthButton,
                                   ConstraintLayout changePatternButton,
                                   ConstraintLayout mainLayout,
                                   ConstraintLayout fingerprintUnlockButton,
                                   ImageView fingerprintUnlockSwitchImage,
                                   ConstraintLayout patternButton, ImageView patternLockSwitchImage,
                                   ConstraintLayout patternVisibleButton,
                                   ImageView patternVisibleSwitchImage, ConstraintLayout pinButton,
                                   ImageView pinLockSwitchImage,
                                   ConstraintLayout setPatternLockDefaultButton,
                                   ImageView setPatternLockDefaultImage,
                                   ConstraintLayout setPinLockDefaultButton,
                                   ImageView setPinLockDefaultSwitchImage,
                                   ConstraintLayout soundButton, ImageView soundSwitchImage,
                                   ConstraintLayout vibrationButton,
                                   ImageView vibrationSwitchImage) {
        this.rootView = rootView;
        this.emailSaveButton = changeForgetButton;
        this.passwordDigitButton = changePasswordLengthButton;
        this.changePatternButton = changePatternButton;
        this.ivFingerprintUnlockBtn = fingerprintUnlockButton;
        this.ivFingerprintUnlockSwitchImg = fingerprintUnlockSwitchImage;
        this.patternLockButton = patternButton;
        this.patternIcon = patternLockSwitchImage;
        this.patternVisibleButton = patternVisibleButton;
        this.ivPatternVisibleSwitchImg = patternVisibleSwitchImage;
        this.pinLockButton = pinButton;
        this.pinIcon = pinLockSwitchImage;
        this.setPatternLockDefaultButton = setPatternLockDefaultButton;
        this.ivSetPatternLockDefaultImg = setPatternLockDefaultImage;
        this.setPinLockDefaultButton = setPinLockDefaultButton;
        this.ivSetPinLockDefaultSwitchImg = setPinLockDefaultSwitchImage;
        this.soundButton = soundButton;
        this.ivSoundSwitchImg = soundSwitchImage;
        this.vibrationButton = vibrationButton;
        this.ivVibrationSwitchImg = vibrationSwitchImage;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with parent so the root gets that parent's layout params, but never lets the
     * inflater attach it; attaching happens through addView instead, so bind always receives the
     * layout's own root. Passing attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ScrollView root of fragment_setting; any other root type fails at the
     * cast with ClassCastException, after all lookups have passed.
     */
    public static FragmentSettingBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the id just tried,
        // skipping the return and falling through to the error code.
        missingId: {
            id = R.id.iv_change_forget_btn;
            ConstraintLayout changeForgetBtn = rootView.findViewById(id);
            if (changeForgetBtn == null) {
                break missingId;
            }

            id = R.id.iv_change_Password_length_btn;
            ConstraintLayout changePasswordLengthBtn = rootView.findViewById(id);
            if (changePasswordLengthBtn == null) {
                break missingId;
            }

            id = R.id.iv_change_pattern_btn;
            ConstraintLayout changePatternBtn = rootView.findViewById(id);
            if (changePatternBtn == null) {
                break missingId;
            }

            // iv_cl_main has no field, yet removing it from the layout still makes bind throw
            // here.
            id = R.id.iv_cl_main;
            ConstraintLayout clMain = rootView.findViewById(id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.iv_fingerprint_unlock_btn;
            ConstraintLayout fingerprintUnlockBtn = rootView.findViewById(id);
            if (fingerprintUnlockBtn == null) {
                break missingId;
            }

            id = R.id.iv_fingerprint_unlock_switch_img;
            ImageView fingerprintUnlockSwitchImg = rootView.findViewById(id);
            if (fingerprintUnlockSwitchImg == null) {
                break missingId;
            }

            id = R.id.iv_pattern_btn;
            ConstraintLayout patternBtn = rootView.findViewById(id);
            if (patternBtn == null) {
                break missingId;
            }

            id = R.id.iv_pattern_lock_switch;
            ImageView patternLockSwitch = rootView.findViewById(id);
            if (patternLockSwitch == null) {
                break missingId;
            }

            id = R.id.iv_pattern_visible_btn;
            ConstraintLayout patternVisibleBtn = rootView.findViewById(id);
            if (patternVisibleBtn == null) {
                break missingId;
            }

            id = R.id.iv_pattern_visible_switch_img;
            ImageView patternVisibleSwitchImg = rootView.findViewById(id);
            if (patternVisibleSwitchImg == null) {
                break missingId;
            }

            id = R.id.iv_pin_btn;
            ConstraintLayout pinBtn = rootView.findViewById(id);
            if (pinBtn == null) {
                break missingId;
            }

            id = R.id.iv_pin_lock_switch;
            ImageView pinLockSwitch = rootView.findViewById(id);
            if (pinLockSwitch == null) {
                break missingId;
            }

            id = R.id.iv_set_pattern_lock_default_btn;
            ConstraintLayout setPatternLockDefaultBtn = rootView.findViewById(id);
            if (setPatternLockDefaultBtn == null) {
                break missingId;
            }

            id = R.id.iv_set_pattern_lock_default_img;
            ImageView setPatternLockDefaultImg = rootView.findViewById(id);
            if (setPatternLockDefaultImg == null) {
                break missingId;
            }

            id = R.id.iv_set_pin_lock_default_btn;
            ConstraintLayout setPinLockDefaultBtn = rootView.findViewById(id);
            if (setPinLockDefaultBtn == null) {
                break missingId;
            }

            id = R.id.iv_set_pin_lock_default_switch_img;
            ImageView setPinLockDefaultSwitchImg = rootView.findViewById(id);
            if (setPinLockDefaultSwitchImg == null) {
                break missingId;
            }

            id = R.id.iv_sound_btn;
            ConstraintLayout soundBtn = rootView.findViewById(id);
            if (soundBtn == null) {
                break missingId;
            }

            id = R.id.iv_sound_switch_img;
            ImageView soundSwitchImg = rootView.findViewById(id);
            if (soundSwitchImg == null) {
                break missingId;
            }

            id = R.id.iv_vibration_btn;
            ConstraintLayout vibrationBtn = rootView.findViewById(id);
            if (vibrationBtn == null) {
                break missingId;
            }

            id = R.id.iv_vibration_switch_img;
            ImageView vibrationSwitchImg = rootView.findViewById(id);
            if (vibrationSwitchImg == null) {
                break missingId;
            }

            // Many arguments share a type, ConstraintLayout or ImageView, so swapping two of them
            // here would still compile but put the wrong view in a field; keep this order in step
            // with the constructor.
            return new FragmentSettingBinding((ScrollView) rootView, changeForgetBtn,
                    changePasswordLengthBtn, changePatternBtn, clMain, fingerprintUnlockBtn,
                    fingerprintUnlockSwitchImg, patternBtn, patternLockSwitch, patternVisibleBtn,
                    patternVisibleSwitchImg, pinBtn, pinLockSwitch, setPatternLockDefaultBtn,
                    setPatternLockDefaultImg, setPinLockDefaultBtn, setPinLockDefaultSwitchImg,
                    soundBtn, soundSwitchImg, vibrationBtn, vibrationSwitchImg);
        }
        // Only the first absent id is reported. For example, if iv_sound_btn is missing, sixteen
        // lookups succeed, the seventeenth breaks, and the message ends with a name of the form
        // package:id/iv_sound_btn, even if ids checked later are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a bad layout must catch NullPointerException, the only
        // exception this method throws itself.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
