package applock.fingerprint.password.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import applock.fingerprint.password.R;
import applock.fingerprint.password.activity.EmailSaveActivity;
import applock.fingerprint.password.activity.PatternLockActivity;
import applock.fingerprint.password.activity.SetPinLockActivity;
import applock.fingerprint.password.binding.FragmentSettingBinding;
import applock.fingerprint.password.binding.PasswordDigitDialogLayoutBinding;
import applock.fingerprint.password.utils.AppSettings;

/**
 * Settings screen for the lock. Each on/off row stores a boolean in AppSettings and mirrors it in
 * a switch image. The image's tag records the state the next click moves to: "No" while the switch
 * shows on, "Yes" while it shows off. The lock type rows store "LockType" as 1 for pattern and 0
 * for PIN.
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {
    private FragmentSettingBinding mBinding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            FragmentActivity activity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself. Attaching here as well would give the view a parent twice.
        mBinding = FragmentSettingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The two default-theme switches are read here rather than in initSwitches, so they are
     * refreshed every time the screen comes back to the foreground. Only a stored true changes the
     * image. A stored false leaves the image and tag the view already has.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppSettings appSettings = AppSettings.INSTANCE;
        Context context = requireContext();
        // A missing key counts as true, so a fresh install shows this switch on.
        boolean bool = appSettings.getBooleanOrDefault(context, "PinDefaultTheme", true);
        if (bool) {
            mBinding.ivSetPinLockDefaultSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            ImageView imageView = mBinding.ivSetPinLockDefaultSwitchImg;
            imageView.setTag("No");
        }
        AppSettings appSettings2 = AppSettings.INSTANCE;
        Context context2 = requireContext();
        boolean bool2 = appSettings2.getBooleanOrDefault(context2, "PatternDefaultTheme", true);
        if (bool2) {
            mBinding.ivSetPatternLockDefaultImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            ImageView imageView2 = mBinding.ivSetPatternLockDefaultImg;
            imageView2.setTag("No");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps need the binding created in onCreateView, which has always run before this
        // point.
        setClickListeners();
        initSwitches();
    }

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
     * Sets the fingerprint row's visibility and each switch image from the stored settings. As in
     * onResume, only a stored true changes an image; false leaves the view's current image and
     * tag.
     */
    private final void initSwitches() {
        // The fingerprint option is hidden when the device has no fingerprint hardware
        if (Build.VERSION.SDK_INT >= 23) {
            Activity activity = getActivity();
            if (activity != null) {
                Object systemService = activity.getSystemService("fingerprint");
                if (!(systemService instanceof FingerprintManager)) {
                    systemService = null;
                }
                FingerprintManager fingerprintManager = (FingerprintManager) systemService;
                // A missing service keeps the row visible. Only a manager that reports no hardware
                // hides it.
                if (fingerprintManager == null || fingerprintManager.isHardwareDetected()) {
                    if (fingerprintManager != null) {
                        fingerprintManager.hasEnrolledFingerprints();
                    }
                } else {
                    ViewGroup fingerprintButton = mBinding.ivFingerprintUnlockBtn;
                    fingerprintButton.setVisibility(View.GONE);
                }
            }
        } else {
            ViewGroup fingerprintButton2 = mBinding.ivFingerprintUnlockBtn;
            fingerprintButton2.setVisibility(View.GONE);
        }
        AppSettings appSettings = AppSettings.INSTANCE;
        Context context = requireContext();
        // Missing keys default to true here and below, so unset switches start on.
        boolean bool = appSettings.getBooleanOrDefault(context, "FingerPrintUnlock", true);
        if (bool) {
            mBinding.ivFingerprintUnlockSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            ImageView imageView3 = mBinding.ivFingerprintUnlockSwitchImg;
            imageView3.setTag("No");
        }
        AppSettings appSettings2 = AppSettings.INSTANCE;
        Context context2 = requireContext();
        boolean bool2 = appSettings2.getBooleanOrDefault(context2, "PatternVisible", true);
        if (bool2) {
            mBinding.ivPatternVisibleSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            ImageView imageView4 = mBinding.ivPatternVisibleSwitchImg;
            imageView4.setTag("No");
        }
        updateLockTypeIcons();
        AppSettings appSettings3 = AppSettings.INSTANCE;
        Context context3 = requireContext();
        boolean bool3 = appSettings3.getBooleanOrDefault(context3, "Vibration", true);
        if (bool3) {
            mBinding.ivVibrationSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            ImageView imageView5 = mBinding.ivVibrationSwitchImg;
            imageView5.setTag("No");
        }
        AppSettings appSettings4 = AppSettings.INSTANCE;
        Context context4 = requireContext();
        boolean bool4 = appSettings4.getBooleanOrDefault(context4, "sound", true);
        if (bool4) {
            mBinding.ivSoundSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
            ImageView imageView6 = mBinding.ivSoundSwitchImg;
            imageView6.setTag("No");
        }
    }

    /**
     * Highlights the icon of the stored lock type. Values other than 1 and 0 leave both icons
     * unchanged.
     */
    private final void updateLockTypeIcons() {
        AppSettings appSettings = AppSettings.INSTANCE;
        Context context = requireContext();
        if (appSettings.getIntOrZero(context, "LockType") == 1) {
            mBinding.patternIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
            mBinding.pinIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
            return;
        }
        AppSettings appSettings2 = AppSettings.INSTANCE;
        Context context2 = requireContext();
        if (appSettings2.getIntOrZero(context2, "LockType") == 0) {
            mBinding.pinIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
            mBinding.patternIcon.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
        }
    }

    @Override
    public void onClick(View view) {
        // If a pattern already exists, the lock type switches to pattern at once. Otherwise the
        // pattern setup screen opens, and the icons change only through onActivityResult when
        // setup succeeds.
        if (view == mBinding.patternLockButton) {
            AppSettings appSettings5 = AppSettings.INSTANCE;
            FragmentActivity requireActivity = requireActivity();
            if (appSettings5.getFlag(requireActivity, "PatternSet")) {
                mBinding.patternIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                mBinding.pinIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                AppSettings appSettings6 = AppSettings.INSTANCE;
                Context context5 = requireContext();
                appSettings6.putInt(context5, "LockType", 1);
                return;
            }
            startActivityForResult(new Intent(requireActivity(), PatternLockActivity.class), 101);
        } else if (view == mBinding.pinLockButton) {
            // Same rule for PIN: switch at once if a PIN exists, else open PIN setup and wait for
            // its result.
            AppSettings appSettings9 = AppSettings.INSTANCE;
            FragmentActivity requireActivity4 = requireActivity();
            if (appSettings9.getFlag(requireActivity4, "PinSet")) {
                mBinding.pinIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                mBinding.patternIcon.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                AppSettings appSettings10 = AppSettings.INSTANCE;
                Context context6 = requireContext();
                appSettings10.putInt(context6, "LockType", 0);
                return;
            }
            startActivityForResult(new Intent(requireActivity(), SetPinLockActivity.class).putExtra("Verify_pin_lock", true), 101);
        } else if (view == mBinding.ivFingerprintUnlockBtn) {
            // Tag "Yes" means the switch shows off, so this click turns it on. A tag that was
            // never set does not equal "Yes", so that click takes the off branch and stores false.
            if ("Yes".equals(mBinding.ivFingerprintUnlockSwitchImg.getTag())) {
                AppSettings appSettings = AppSettings.INSTANCE;
                Context context = requireContext();
                appSettings.putBoolean(context, "FingerPrintUnlock", true);
                mBinding.ivFingerprintUnlockSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                ImageView imageView = mBinding.ivFingerprintUnlockSwitchImg;
                imageView.setTag("No");
                return;
            }
            AppSettings appSettings2 = AppSettings.INSTANCE;
            Context context2 = requireContext();
            appSettings2.putBoolean(context2, "FingerPrintUnlock", false);
            mBinding.ivFingerprintUnlockSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            ImageView imageView2 = mBinding.ivFingerprintUnlockSwitchImg;
            imageView2.setTag("Yes");
        } else if (view == mBinding.patternVisibleButton) {
            // Same tag rule as the fingerprint switch, for the pattern visibility setting.
            if ("Yes".equals(mBinding.ivPatternVisibleSwitchImg.getTag())) {
                AppSettings appSettings7 = AppSettings.INSTANCE;
                FragmentActivity requireActivity2 = requireActivity();
                appSettings7.putBoolean(requireActivity2, "PatternVisible", true);
                mBinding.ivPatternVisibleSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                ImageView imageView3 = mBinding.ivPatternVisibleSwitchImg;
                imageView3.setTag("No");
                return;
            }
            AppSettings appSettings8 = AppSettings.INSTANCE;
            FragmentActivity requireActivity3 = requireActivity();
            appSettings8.putBoolean(requireActivity3, "PatternVisible", false);
            mBinding.ivPatternVisibleSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            ImageView imageView4 = mBinding.ivPatternVisibleSwitchImg;
            imageView4.setTag("Yes");
        } else if (view == mBinding.setPinLockDefaultButton) {
            // Same tag rule, for the PIN default theme. onResume reads this value back each time
            // the screen resumes.
            if ("Yes".equals(mBinding.ivSetPinLockDefaultSwitchImg.getTag())) {
                AppSettings appSettings13 = AppSettings.INSTANCE;
                Context context9 = requireContext();
                appSettings13.putBoolean(context9, "PinDefaultTheme", true);
                mBinding.ivSetPinLockDefaultSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                ImageView imageView7 = mBinding.ivSetPinLockDefaultSwitchImg;
                imageView7.setTag("No");
                return;
            }
            AppSettings appSettings14 = AppSettings.INSTANCE;
            Context context10 = requireContext();
            appSettings14.putBoolean(context10, "PinDefaultTheme", false);
            mBinding.ivSetPinLockDefaultSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            ImageView imageView8 = mBinding.ivSetPinLockDefaultSwitchImg;
            imageView8.setTag("Yes");
        } else if (view == mBinding.setPatternLockDefaultButton) {
            // Same tag rule, for the pattern default theme, also read back in onResume.
            if ("Yes".equals(mBinding.ivSetPatternLockDefaultImg.getTag())) {
                AppSettings appSettings11 = AppSettings.INSTANCE;
                Context context7 = requireContext();
                appSettings11.putBoolean(context7, "PatternDefaultTheme", true);
                mBinding.ivSetPatternLockDefaultImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                ImageView imageView5 = mBinding.ivSetPatternLockDefaultImg;
                imageView5.setTag("No");
                return;
            }
            AppSettings appSettings12 = AppSettings.INSTANCE;
            Context context8 = requireContext();
            appSettings12.putBoolean(context8, "PatternDefaultTheme", false);
            mBinding.ivSetPatternLockDefaultImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            ImageView imageView6 = mBinding.ivSetPatternLockDefaultImg;
            imageView6.setTag("Yes");
        } else if (view == mBinding.changePatternButton) {
            // Started without a result, so finishing the pattern screen from here never refreshes
            // the lock type icons.
            startActivity(new Intent(requireActivity(), PatternLockActivity.class));
        } else if (view == mBinding.soundButton) {
            // Same tag rule, for the "sound" setting.
            if ("Yes".equals(mBinding.ivSoundSwitchImg.getTag())) {
                AppSettings appSettings15 = AppSettings.INSTANCE;
                FragmentActivity requireActivity5 = requireActivity();
                appSettings15.putBoolean(requireActivity5, "sound", true);
                mBinding.ivSoundSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                ImageView imageView9 = mBinding.ivSoundSwitchImg;
                imageView9.setTag("No");
                return;
            }
            AppSettings appSettings16 = AppSettings.INSTANCE;
            FragmentActivity requireActivity6 = requireActivity();
            appSettings16.putBoolean(requireActivity6, "sound", false);
            mBinding.ivSoundSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            ImageView imageView10 = mBinding.ivSoundSwitchImg;
            imageView10.setTag("Yes");
        } else if (view == mBinding.vibrationButton) {
            // Same tag rule, for the "Vibration" setting.
            if ("Yes".equals(mBinding.ivVibrationSwitchImg.getTag())) {
                AppSettings appSettings17 = AppSettings.INSTANCE;
                FragmentActivity requireActivity7 = requireActivity();
                appSettings17.putBoolean(requireActivity7, "Vibration", true);
                mBinding.ivVibrationSwitchImg.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_on));
                ImageView imageView11 = mBinding.ivVibrationSwitchImg;
                imageView11.setTag("No");
                return;
            }
            AppSettings appSettings18 = AppSettings.INSTANCE;
            FragmentActivity requireActivity8 = requireActivity();
            appSettings18.putBoolean(requireActivity8, "Vibration", false);
            mBinding.ivVibrationSwitchImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_off));
            ImageView imageView12 = mBinding.ivVibrationSwitchImg;
            imageView12.setTag("Yes");
        } else if (view == mBinding.emailSaveButton) {
            startActivity(new Intent(getActivity(), EmailSaveActivity.class));
        } else if (view == mBinding.passwordDigitButton) {
            // Dialog for picking the PIN length of 4, 5 or 6 digits before PIN setup opens.
            PasswordDigitDialogLayoutBinding passwordDigitDialogLayoutBinding = PasswordDigitDialogLayoutBinding.inflate(LayoutInflater.from(requireContext()));
            Dialog dialog = new Dialog(requireContext());
            // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
            // framework throws.
            dialog.requestWindowFeature(1);
            dialog.setContentView(passwordDigitDialogLayoutBinding.getRoot());
            Window window = dialog.getWindow();
            // Transparent window background, so only the layout's own background and shape show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                // 17 is Gravity.CENTER. Width is 90% of the system display width and height wraps
                // its content (-2). For example, a 1080 px wide display gives a 972 px wide
                // dialog.
                window2.setGravity(17);
                Resources system = Resources.getSystem();
                double d2 = (double) (system.getDisplayMetrics().widthPixels);
                double d3 = 0.9d;
                window2.setLayout((int) (d2 * d3), -2);
            }
            // Selected PIN length, shared with the dialog's click listeners
            int[] ref = new int[1];
            // A one-element array, because the anonymous listeners below can capture only
            // effectively final locals yet must change the value.
            ref[0] = 4;
            Window window3 = dialog.getWindow();
            window3.setBackgroundDrawable(new ColorDrawable(0));
            passwordDigitDialogLayoutBinding.cancelButton.setOnClickListener(new DismissOnClickListener(dialog));
            AppSettings appSettings3 = AppSettings.INSTANCE;
            Context context3 = requireContext();
            // The stored length defaults to 4 when unset. 5 highlights the middle option; every
            // other stored value, 6 included, highlights the 6 option.
            if (appSettings3.getIntOrDefault(context3, "Password_length", 4) == 4) {
                passwordDigitDialogLayoutBinding.digit4Image.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_select));
                passwordDigitDialogLayoutBinding.digit5Image.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
                passwordDigitDialogLayoutBinding.digit6Image.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pattern_unselect));
            } else {
                AppSettings appSettings4 = AppSettings.INSTANCE;
                Context context4 = requireContext();
                if (appSettings4.getIntOrDefault(context4, "Password_length", 4) == 5) {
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
            // Each digit button records its length and moves the highlight. Nothing is stored
            // here; the length is only passed on when OK is pressed.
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
            passwordDigitDialogLayoutBinding.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The chosen length goes to the PIN setup screen, and the dialog closes right
                    // after that screen is started.
                    startSetPinLock(ref[0]);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled setup leaves the icons as they were. Request
        // 101 comes from both lock type buttons and from the length dialog.
        if (requestCode == 101 && resultCode == -1) {
            updateLockTypeIcons();
        }
    }

    /**
     * Opens PIN setup with the digit count under "length". It uses request code 101, so a
     * successful result refreshes the lock type icons.
     */
    private final void startSetPinLock(int i) {
        startActivityForResult(new Intent(requireContext(), SetPinLockActivity.class).putExtra("length", i), 101);
    }
}
