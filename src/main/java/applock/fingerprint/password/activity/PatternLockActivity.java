/*
 * Two-step pattern setup screen. onCreate makes the window translucent, inflates the binding and
 * wires the continue, cancel and image buttons. setupViews then applies the stored visibility and
 * vibration settings, installs the pattern callback and starts the first stage with continue
 * disabled. In the first stage, a pattern of at least four points is kept and continue is enabled;
 * pressing continue moves to the second stage. There a matching redraw tags continue "Yes", and
 * the next press saves the pattern. The callback and onClick share firstEntry, pattern and the
 * button's tag.
 */
package applock.fingerprint.password.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ActivityPatternLockBinding;
import applock.fingerprint.password.utils.AppSettings;
import applock.fingerprint.password.utils.PhotoPatternLockView;

import kotlin.jvm.internal.Intrinsics;

public final class PatternLockActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityPatternLockBinding binding;
    /**
     * True while the first drawing is expected. setupViews sets it, the first continue press
     * clears it, and nothing sets it back.
     */
    private boolean firstEntry;
    /**
     * Pattern string from the first stage. It stays empty until a pattern of four or more points
     * is drawn, is compared with the second drawing, and is saved on confirm.
     */
    private String pattern = "";

    /**
     * These static accessors let the anonymous callback reach private state. getBinding throws if
     * binding is still null.
     */
    public static final ActivityPatternLockBinding getBinding(PatternLockActivity patternLockActivity) {
        ActivityPatternLockBinding patternLockBinding = patternLockActivity.binding;
        if (patternLockBinding != null) {
            return patternLockBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    public static final boolean isFirstEntry(PatternLockActivity patternLockActivity) {
        return patternLockActivity.firstEntry;
    }

    public static final String getPattern(PatternLockActivity patternLockActivity) {
        return patternLockActivity.pattern;
    }

    public static final void setPattern(PatternLockActivity patternLockActivity, String pattern) {
        patternLockActivity.pattern = pattern;
    }

    private final void setupClickListeners() {
        ActivityPatternLockBinding patternLockBinding = this.binding;
        if (patternLockBinding != null) {
            patternLockBinding.ivContinueButton.setOnClickListener(this);
            ActivityPatternLockBinding cancelBinding = this.binding;
            if (cancelBinding != null) {
                cancelBinding.cancelButton.setOnClickListener(this);
                ActivityPatternLockBinding imageBinding = this.binding;
                if (imageBinding != null) {
                    imageBinding.patternLockImage.setOnClickListener(this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    /**
     * Every step reads binding, so this must run after inflation. When nothing is stored, the
     * pattern is visible and vibration is on.
     */
    private final void setupViews() {
        ActivityPatternLockBinding patternLockBinding = this.binding;
        if (patternLockBinding != null) {
            PhotoPatternLockView photoPatternLockView = patternLockBinding.ivPatternLock;
            Intrinsics.checkNotNullExpressionValue(photoPatternLockView, "mBinding.ivPatternLock");
            AppSettings appSettings = AppSettings.INSTANCE;
            photoPatternLockView.setPatternVisible(appSettings.getBooleanOrDefault(this, "PatternVisible", true));
            ActivityPatternLockBinding vibrationBinding = this.binding;
            if (vibrationBinding != null) {
                vibrationBinding.ivPatternLock.setVibrationEnabled(appSettings.getBooleanOrDefault(this, "Vibration", true));
                // The callback is installed before firstEntry is set to true. It reads the flag
                // only when a pattern is finished, which happens after this method has returned.
                setupPatternCallback();
                ActivityPatternLockBinding continueBinding = this.binding;
                if (continueBinding != null) {
                    Button button = continueBinding.ivContinueButton;
                    Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                    button.setEnabled(false);
                    this.firstEntry = true;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    private final void setupPatternCallback() {
        ActivityPatternLockBinding patternLockBinding = this.binding;
        if (patternLockBinding != null) {
            // Clears any drawn pattern before the callback is attached.
            patternLockBinding.ivPatternLock.clearPattern();
            ActivityPatternLockBinding callbackBinding = this.binding;
            if (callbackBinding != null) {
                callbackBinding.ivPatternLock.setCallBack(new PhotoPatternLockView.CallBack() {
                    @Override
                    public int onFinish(PhotoPatternLockView.Password password) {
                        Intrinsics.checkNotNullParameter(password, "password");
                        // The first entry records the pattern, the second one must match it
                        int result = 2;
                        if (PatternLockActivity.isFirstEntry(PatternLockActivity.this)) {
                            // Three points fail: the at-least-4 message shows and continue stays
                            // disabled. Four or more points store the string.
                            if (password.list.size() >= 4) {
                                PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.press_continue);
                                Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                                Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                                button.setEnabled(true);
                                String patternString = password.string;
                                Intrinsics.checkNotNullExpressionValue(patternString, "password.string");
                                // Not confirmed yet. Another first-stage pattern overwrites it, so
                                // the last one accepted before continue is what the second stage
                                // must match.
                                PatternLockActivity.setPattern(PatternLockActivity.this, patternString);
                                PatternLockActivity.getBinding(PatternLockActivity.this).ivPatternLock.setFinishTimeout(5000000L);
                                return 1;
                            }
                            Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                            Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                            button.setEnabled(false);
                            PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.enter_patter_atleast_4);
                        } else {
                            // Compares the whole pattern strings, so any difference, including
                            // length, is a mismatch.
                            if (Intrinsics.areEqual(PatternLockActivity.getPattern(PatternLockActivity.this), password.string)) {
                                PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.click_confirm);
                                Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                                Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                                // onClick checks the "Yes" tag before saving. The tag is set only
                                // here and is never removed, so a later mismatched redraw only
                                // disables continue.
                                button.setTag("Yes");
                                Button continueButton = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                                Intrinsics.checkNotNullExpressionValue(continueButton, "mBinding.ivContinueButton");
                                continueButton.setEnabled(true);
                                PatternLockActivity.getBinding(PatternLockActivity.this).ivPatternLock.setFinishTimeout(5000000L);
                                return 1;
                            }
                            PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.pattern_not_match);
                            Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                            Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                            button.setEnabled(false);
                        }
                        // Reached on every rejection: a first pattern that is too short or a
                        // second pattern that does not match.
                        PatternLockActivity.getBinding(PatternLockActivity.this).ivPatternLock.setFinishTimeout(2000L);
                        return result;
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override // androidx.activity.ComponentActivity
    public void onBackPressed() {
        finishAffinity();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent;
        ActivityPatternLockBinding patternLockBinding = this.binding;
        if (patternLockBinding != null) {
            if (Intrinsics.areEqual(view, patternLockBinding.ivContinueButton)) {
                // The first press only switches stages: it clears the drawing and asks for a
                // redraw. The tag is not "Yes" yet, so the check below returns without finishing.
                if (this.firstEntry) {
                    this.firstEntry = false;
                    ActivityPatternLockBinding lockTextBinding = this.binding;
                    if (lockTextBinding != null) {
                        lockTextBinding.lockText.setText(R.string.re_enter_pattern);
                        ActivityPatternLockBinding clearBinding = this.binding;
                        if (clearBinding != null) {
                            clearBinding.ivPatternLock.clearPattern();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                }
                ActivityPatternLockBinding continueBinding = this.binding;
                if (continueBinding != null) {
                    Button button = continueBinding.ivContinueButton;
                    Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                    // Only a confirmed second drawing reaches this point. The pattern string and
                    // PatternSet are saved before the branch on setup state.
                    if (Intrinsics.areEqual(button.getTag(), "Yes")) {
                        AppSettings appSettings = AppSettings.INSTANCE;
                        appSettings.putString(this, "pattern", this.pattern);
                        appSettings.putBoolean(this, "PatternSet", true);
                        // When LockSetup is already done, the new pattern becomes the lock in force
                        // and RESULT_OK goes back to the caller. Otherwise EmailSaveActivity
                        // continues first-time setup with LockType 1.
                        if (appSettings.getBooleanOrDefault(this, "LockSetup", false)) {
                            appSettings.putInt(this, "LockType", 1);
                            setResult(RESULT_OK);
                        } else {
                            // Passing LockType 1 makes EmailSaveActivity record PatternSet and
                            // LockType once the answer is saved.
                            intent = new Intent(getApplicationContext(), EmailSaveActivity.class).putExtra("LockType", 1);
                            startActivity(intent);
                        }
                    } else {
                        // Without the tag nothing is saved and the screen stays open.
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            } else {
                ActivityPatternLockBinding cancelBinding = this.binding;
                if (cancelBinding != null) {
                    if (Intrinsics.areEqual(view, cancelBinding.cancelButton)) {
                        // Cancel leaves the flow the same way back does.
                        finishAffinity();
                        return;
                    }
                    ActivityPatternLockBinding imageBinding = this.binding;
                    if (imageBinding != null) {
                        if (!Intrinsics.areEqual(view, imageBinding.patternLockImage)) {
                            return;
                        }
                        // The image button switches to PIN setup with Verify_pin_lock true. This
                        // screen then finishes below.
                        intent = new Intent(this, SetPinLockActivity.class).putExtra("Verify_pin_lock", true);
                        startActivity(intent);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            }
            // Reached after a saved pattern or after opening the PIN screen. Cancel and other
            // clicks have already returned.
            finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS is added here, not cleared, so the layout draws under the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Cutout mode SHORT_EDGES exists only from API 28. It lets the layout extend into the
        // display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        ActivityPatternLockBinding inflatedBinding = ActivityPatternLockBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "ActivityPatternLockBinding.inflate(layoutInflater)");
        this.binding = inflatedBinding;
        if (inflatedBinding != null) {
            setContentView(inflatedBinding.getRoot());
            // Listeners are wired before setupViews. Both rely on the binding assigned just above.
            setupClickListeners();
            setupViews();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
