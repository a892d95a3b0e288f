/*
 * Runs the settings screen. It inflates a view binding, paints each on/off switch and the two
 * lock-type icons from values read through AppSettings, and sends every button click to one
 * onClick. That onClick either flips a stored boolean or starts a lock setup activity. Each toggle
 * keeps its current state in its switch image's tag, which onClick reads to decide which way to
 * flip. Lock setup screens are started with request code 101, and onActivityResult repaints the
 * lock-type icons when one ends with RESULT_OK. The PIN length dialog keeps its choice in a
 * one-element array shared by its listeners.
 */
package applock.fingerprint.password.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import applock.fingerprint.password.R;
import applock.fingerprint.password.activity.EmailSaveActivity;
import applock.fingerprint.password.activity.PatternLockActivity;
import applock.fingerprint.password.activity.SetPinLockActivity;
import applock.fingerprint.password.binding.FragmentSettingBinding;
import applock.fingerprint.password.binding.PasswordDigitDialogLayoutBinding;
import applock.fingerprint.password.utils.AppSettings;

public final class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView; every later callback reads it, so none of them can run before the
     * view has been inflated.
     */
    private FragmentSettingBinding mBinding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentSettingBinding.inflate(inflater, container, false);
        // The binding root becomes the fragment's view, which onViewCreated then receives.
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the two default-theme switches are repainted after returning
        // from another screen; when the stored value is false, neither the image nor the tag is
        // changed here.
        if (AppSettings.INSTANCE.getBooleanOrDefault(requireContext(), "PinDefaultTheme", true)) {
            mBinding.ivSetPinLockDefaultSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            // The tag drives onClick: "Yes" means the switch is shown off, so a click turns it on,
            // while any other tag, including this "No", makes a click turn it off.
            mBinding.ivSetPinLockDefaultSwitchImg.setTag("No");
        }
        if (AppSettings.INSTANCE.getBooleanOrDefault(requireContext(), "PatternDefaultTheme", true)) {
            mBinding.ivSetPatternLockDefaultImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            mBinding.ivSetPatternLockDefaultImg.setTag("No");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set before the switches are painted; both steps run after onCreateView, so
        // mBinding is already set.
        setClickListeners();
        initSwitches();
    }

    /**
     * Every button reports to this fragment's onClick, which tells them apart by comparing the
     * clicked view with the binding's fields.
     */
    private final void setClickListeners() {
        mBinding.changePatternButton.setOnClickListener(this);
        mBinding.patternLockButton.setOnClickListener(this);
        mBinding.pinLockButton.setOnClickListener(this);
        mBinding.ivFingerprintUnlockBtn.setOnClickListener(this);
        mBinding.patternVisibleButton.setOnClickListener(this);
        mBinding.soundButton.setOnClickListener(this);
        mBinding.vibrationButton.setOnClickListener(this);
        mBinding.setPinLockDefaultButton.setOnClickListener(this);
        mBinding.setPatternLockDefaultButton.setOnClickListener(this);
        mBinding.emailSaveButton.setOnClickListener(this);
        mBinding.passwordDigitButton.setOnClickListener(this);
    }

    /**
     * Paints the fingerprint, pattern visibility, vibration and sound switches and the lock-type
     * icons once per view creation; the default-theme switches are painted in onResume instead.
     */
    private final void initSwitches() {
        // The fingerprint option is hidden when the device has no fingerprint hardware
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = getActivity();
            if (activity != null) {
                // Anything that is not a FingerprintManager, including null, is treated as null
                // below.
                Object systemService = activity.getSystemService(Context.FINGERPRINT_SERVICE);
                if (!(systemService instanceof FingerprintManager)) {
                    systemService = null;
                }
                FingerprintManager fingerprintManager = (FingerprintManager) systemService;
                // When no manager is available the button stays visible; it is hidden on this path
                // only when a manager exists and reports no hardware.
                if (fingerprintManager == null || fingerprintManager.isHardwareDetected()) {
                    if (fingerprintManager != null) {
                        fingerprintManager.hasEnrolledFingerprints();
                    }
                } else {
                    // GONE also removes the button from the layout, so it takes no space.
                    mBinding.ivFingerprintUnlockBtn.setVisibility(View.GONE);
                }
            }
        } else {
            // FingerprintManager exists only from API 23 (M), so devices below it never show the
            // fingerprint option.
            mBinding.ivFingerprintUnlockBtn.setVisibility(View.GONE);
        }
        // An unset preference reads as true here, so a switch with no stored value is painted on.
        if (AppSettings.INSTANCE.getBooleanOrDefault(requireContext(), "FingerPrintUnlock", true)) {
            mBinding.ivFingerprintUnlockSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            mBinding.ivFingerprintUnlockSwitchImg.setTag("No");
        }
        if (AppSettings.INSTANCE.getBooleanOrDefault(requireContext(), "PatternVisible", true)) {
            mBinding.ivPatternVisibleSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            mBinding.ivPatternVisibleSwitchImg.setTag("No");
        }
        updateLockTypeIcons();
        if (AppSettings.INSTANCE.getBooleanOrDefault(requireContext(), "Vibration", true)) {
            mBinding.ivVibrationSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            mBinding.ivVibrationSwitchImg.setTag("No");
        }
        if (AppSettings.INSTANCE.getBooleanOrDefault(requireContext(), "sound", true)) {
            mBinding.ivSoundSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            mBinding.ivSoundSwitchImg.setTag("No");
        }
    }

    /**
     * Maps the stored LockType to the two icons: 1 selects the pattern icon and 0 selects the PIN
     * icon; any other value leaves both icons as they are. The return keeps the second check from
     * running once 1 has matched.
     */
    private final void updateLockTypeIcons() {
        if (AppSettings.INSTANCE.getIntOrZero(requireContext(), "LockType") == 1) {
            mBinding.patternIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
            mBinding.pinIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
            return;
        }
        if (AppSettings.INSTANCE.getIntOrZero(requireContext(), "LockType") == 0) {
            mBinding.pinIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
            mBinding.patternIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
        }
    }

    @Override
    public void onClick(View view) {
        // Branches compare the clicked view by identity with the binding fields; a view that
        // matches none of them does nothing.
        if (view == mBinding.patternLockButton) {
            // When a pattern is already set, choosing it only stores LockType 1 and repaints;
            // otherwise the pattern setup screen starts and LockType is not written here, so the
            // icons change only through onActivityResult.
            if (AppSettings.INSTANCE.getFlag(requireActivity(), "PatternSet")) {
                mBinding.patternIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                mBinding.pinIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                AppSettings.INSTANCE.putInt(requireContext(), "LockType", 1);
                return;
            }
            // Request 101 makes onActivityResult repaint the icons if setup ends with RESULT_OK.
            startActivityForResult(new Intent(requireActivity(), PatternLockActivity.class), 101);
        } else if (view == mBinding.pinLockButton) {
            // Same rule as the pattern branch, storing LockType 0 for PIN.
            if (AppSettings.INSTANCE.getFlag(requireActivity(), "PinSet")) {
                mBinding.pinIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                mBinding.patternIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                AppSettings.INSTANCE.putInt(requireContext(), "LockType", 0);
                return;
            }
            // This path sends Verify_pin_lock and no length extra, unlike startSetPinLock.
            startActivityForResult(new Intent(requireActivity(), SetPinLockActivity.class).putExtra("Verify_pin_lock", true), 101);
        } else if (view == mBinding.ivFingerprintUnlockBtn) {
            // Tag "Yes" means shown off, so this click stores true, shows ic_on and sets tag "No";
            // any other tag takes the path below, stores false and sets tag "Yes".
            if ("Yes".equals(mBinding.ivFingerprintUnlockSwitchImg.getTag())) {
                AppSettings.INSTANCE.putBoolean(requireContext(), "FingerPrintUnlock", true);
                mBinding.ivFingerprintUnlockSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                mBinding.ivFingerprintUnlockSwitchImg.setTag("No");
                return;
            }
            AppSettings.INSTANCE.putBoolean(requireContext(), "FingerPrintUnlock", false);
            mBinding.ivFingerprintUnlockSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            mBinding.ivFingerprintUnlockSwitchImg.setTag("Yes");
        } else if (view == mBinding.patternVisibleButton) {
            // Same tag toggle as the fingerprint switch, stored under PatternVisible.
            if ("Yes".equals(mBinding.ivPatternVisibleSwitchImg.getTag())) {
                AppSettings.INSTANCE.putBoolean(requireActivity(), "PatternVisible", true);
                mBinding.ivPatternVisibleSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                mBinding.ivPatternVisibleSwitchImg.setTag("No");
                return;
            }
            AppSettings.INSTANCE.putBoolean(requireActivity(), "PatternVisible", false);
            mBinding.ivPatternVisibleSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            mBinding.ivPatternVisibleSwitchImg.setTag("Yes");
        } else if (view == mBinding.setPinLockDefaultButton) {
            // Same tag toggle, stored under PinDefaultTheme; onResume repaints this switch from
            // the stored value.
            if ("Yes".equals(mBinding.ivSetPinLockDefaultSwitchImg.getTag())) {
                AppSettings.INSTANCE.putBoolean(requireContext(), "PinDefaultTheme", true);
                mBinding.ivSetPinLockDefaultSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                mBinding.ivSetPinLockDefaultSwitchImg.setTag("No");
                return;
            }
            AppSettings.INSTANCE.putBoolean(requireContext(), "PinDefaultTheme", false);
            mBinding.ivSetPinLockDefaultSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            mBinding.ivSetPinLockDefaultSwitchImg.setTag("Yes");
        } else if (view == mBinding.setPatternLockDefaultButton) {
            // Same tag toggle, stored under PatternDefaultTheme; onResume repaints this switch as
            // well.
            if ("Yes".equals(mBinding.ivSetPatternLockDefaultImg.getTag())) {
                AppSettings.INSTANCE.putBoolean(requireContext(), "PatternDefaultTheme", true);
                mBinding.ivSetPatternLockDefaultImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                mBinding.ivSetPatternLockDefaultImg.setTag("No");
                return;
            }
            AppSettings.INSTANCE.putBoolean(requireContext(), "PatternDefaultTheme", false);
            mBinding.ivSetPatternLockDefaultImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            mBinding.ivSetPatternLockDefaultImg.setTag("Yes");
        } else if (view == mBinding.changePatternButton) {
            // Started without a request code, so returning from it does not repaint the lock-type
            // icons.
            startActivity(new Intent(requireActivity(), PatternLockActivity.class));
        } else if (view == mBinding.soundButton) {
            // Same tag toggle, stored under the lowercase key sound, which initSwitches also
            // reads.
            if ("Yes".equals(mBinding.ivSoundSwitchImg.getTag())) {
                AppSettings.INSTANCE.putBoolean(requireActivity(), "sound", true);
                mBinding.ivSoundSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                mBinding.ivSoundSwitchImg.setTag("No");
                return;
            }
            AppSettings.INSTANCE.putBoolean(requireActivity(), "sound", false);
            mBinding.ivSoundSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            mBinding.ivSoundSwitchImg.setTag("Yes");
        } else if (view == mBinding.vibrationButton) {
            // Same tag toggle, stored under Vibration.
            if ("Yes".equals(mBinding.ivVibrationSwitchImg.getTag())) {
                AppSettings.INSTANCE.putBoolean(requireActivity(), "Vibration", true);
                mBinding.ivVibrationSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                mBinding.ivVibrationSwitchImg.setTag("No");
                return;
            }
            AppSettings.INSTANCE.putBoolean(requireActivity(), "Vibration", false);
            mBinding.ivVibrationSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            mBinding.ivVibrationSwitchImg.setTag("Yes");
        } else if (view == mBinding.emailSaveButton) {
            // Started without a request code; no result from this screen is handled.
            startActivity(new Intent(getActivity(), EmailSaveActivity.class));
        } else if (view == mBinding.passwordDigitButton) {
            // The dialog layout is inflated without a parent and then set as the dialog's whole
            // content.
            PasswordDigitDialogLayoutBinding passwordDigitDialogLayoutBinding = PasswordDigitDialogLayoutBinding.inflate(LayoutInflater.from(requireContext()));
            Dialog dialog = new Dialog(requireContext());
            // The feature must be requested before setContentView, or the framework throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(passwordDigitDialogLayoutBinding.getRoot());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 90% of the system display width and height wraps its content. For
                // example, a 1080 px wide display gives a 972 px wide dialog.
                window.setGravity(Gravity.CENTER);
                window.setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Selected PIN length, shared with the dialog's click listeners
            int[] ref = new int[1];
            // Starts at 4, matching the default given to getIntOrDefault; the array lets the
            // anonymous listeners below change a captured local, since Java requires captured
            // locals to be effectively final.
            ref[0] = 4;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancel only dismisses, so the chosen length is dropped and nothing is stored or
            // started.
            passwordDigitDialogLayoutBinding.cancelButton.setOnClickListener(new DismissOnClickListener(dialog));
            // Marks the stored length: 4 and 5 select their own image, and any other value, such
            // as 7 or 0, falls through to the last branch, which sets ref[0] to 6 and selects the
            // 6 image.
            if (AppSettings.INSTANCE.getIntOrDefault(requireContext(), "Password_length", 4) == 4) {
                passwordDigitDialogLayoutBinding.digit4Image.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                passwordDigitDialogLayoutBinding.digit5Image.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                passwordDigitDialogLayoutBinding.digit6Image.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
            } else {
                if (AppSettings.INSTANCE.getIntOrDefault(requireContext(), "Password_length", 4) == 5) {
                    ref[0] = 5;
                    passwordDigitDialogLayoutBinding.digit4Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                    passwordDigitDialogLayoutBinding.digit5Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                    passwordDigitDialogLayoutBinding.digit6Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                } else {
                    ref[0] = 6;
                    passwordDigitDialogLayoutBinding.digit4Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                    passwordDigitDialogLayoutBinding.digit5Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                    passwordDigitDialogLayoutBinding.digit6Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                }
            }
            // Each digit button sets ref[0] and repaints all three images so that exactly one
            // shows selected; nothing is saved until OK is pressed.
            passwordDigitDialogLayoutBinding.digit4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ref[0] = 4;
                    passwordDigitDialogLayoutBinding.digit4Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                    passwordDigitDialogLayoutBinding.digit5Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                    passwordDigitDialogLayoutBinding.digit6Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                }
            });
            passwordDigitDialogLayoutBinding.digit5Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ref[0] = 5;
                    passwordDigitDialogLayoutBinding.digit4Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                    passwordDigitDialogLayoutBinding.digit5Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                    passwordDigitDialogLayoutBinding.digit6Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                }
            });
            passwordDigitDialogLayoutBinding.digit6Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ref[0] = 6;
                    passwordDigitDialogLayoutBinding.digit4Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                    passwordDigitDialogLayoutBinding.digit5Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                    passwordDigitDialogLayoutBinding.digit6Image.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                }
            });
            // OK starts PIN setup with the selected length and then closes the dialog;
            // Password_length itself is not written in this fragment.
            passwordDigitDialogLayoutBinding.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    startSetPinLock(ref[0]);
                    dialog.dismiss();
                }
            });
            // Every listener above is in place before the dialog is shown.
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled setup leaves the icons as they were. Request 101 comes from both lock type
        // buttons and from the length dialog.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            updateLockTypeIcons();
        }
    }

    /**
     * Passes the chosen length as the length extra under request 101, so a successful setup
     * repaints the lock-type icons through onActivityResult.
     */
    private final void startSetPinLock(int length) {
        startActivityForResult(new Intent(requireContext(), SetPinLockActivity.class).putExtra("length", length), 101);
    }
}
