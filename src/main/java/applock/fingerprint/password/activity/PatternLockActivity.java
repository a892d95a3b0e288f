package applock.fingerprint.password.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ActivityPatternLockBinding;
import applock.fingerprint.password.utils.AppSettings;
import applock.fingerprint.password.utils.PhotoPatternLockView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Two-step pattern setup: draw, press continue, draw again to confirm, and press continue again to
 * save. Cancel and back leave the whole task; the image switches to PIN setup.
 */
public final class PatternLockActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityPatternLockBinding binding;
    /**
     * True while the first drawing is being taken. It becomes false after the first continue
     * press.
     */
    private boolean firstEntry;
    /**
     * The first accepted drawing's string. It stays "" until a drawing of at least 4 points.
     */
    private String pattern = "";

    /**
     * These static accessors let the anonymous callback read and write private state.
     */
    public static final ActivityPatternLockBinding getBinding(PatternLockActivity patternLockActivity) {
        ActivityPatternLockBinding patternLockMenuBinding = patternLockActivity.binding;
        if (patternLockMenuBinding != null) {
            return patternLockMenuBinding;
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

    public static final void setPattern(PatternLockActivity patternLockActivity, String str) {
        patternLockActivity.pattern = str;
    }

    private final void setupClickListeners() {
        ActivityPatternLockBinding patternLockMenuBinding = this.binding;
        if (patternLockMenuBinding != null) {
            patternLockMenuBinding.ivContinueButton.setOnClickListener(this);
            ActivityPatternLockBinding patternLockMenuBinding2 = this.binding;
            if (patternLockMenuBinding2 != null) {
                patternLockMenuBinding2.cancelButton.setOnClickListener(this);
                ActivityPatternLockBinding patternLockMenuBinding3 = this.binding;
                if (patternLockMenuBinding3 != null) {
                    patternLockMenuBinding3.patternLockImage.setOnClickListener(this);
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

    private final void setupViews() {
        ActivityPatternLockBinding patternLockMenuBinding = this.binding;
        if (patternLockMenuBinding != null) {
            PhotoPatternLockView photoPatternLockView = patternLockMenuBinding.ivPatternLock;
            Intrinsics.checkNotNullExpressionValue(photoPatternLockView, "mBinding.ivPatternLock");
            AppSettings appSettings = AppSettings.INSTANCE;
            // Both settings default to true when never saved.
            photoPatternLockView.setPatternVisible(appSettings.getBooleanOrDefault(this, "PatternVisible", true));
            ActivityPatternLockBinding patternLockMenuBinding2 = this.binding;
            if (patternLockMenuBinding2 != null) {
                patternLockMenuBinding2.ivPatternLock.setVibrationEnabled(appSettings.getBooleanOrDefault(this, "Vibration", true));
                setupPatternCallback();
                ActivityPatternLockBinding patternLockMenuBinding3 = this.binding;
                if (patternLockMenuBinding3 != null) {
                    Button button = patternLockMenuBinding3.ivContinueButton;
                    Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                    // Continue stays disabled until a drawing is accepted.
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
        ActivityPatternLockBinding patternLockMenuBinding = this.binding;
        if (patternLockMenuBinding != null) {
            // Clears any pattern left on the view before the callback is attached.
            patternLockMenuBinding.ivPatternLock.clearPattern();
            ActivityPatternLockBinding patternLockMenuBinding2 = this.binding;
            if (patternLockMenuBinding2 != null) {
                patternLockMenuBinding2.ivPatternLock.setCallBack(new PhotoPatternLockView.CallBack() {
                    @Override
                    public int onFinish(PhotoPatternLockView.Password password) {
                        Intrinsics.checkNotNullParameter(password, "password");
                        // The first entry records the pattern, the second one must match it
                        boolean isFirst = PatternLockActivity.isFirstEntry(PatternLockActivity.this);
                        int result = 2;
                        if (isFirst) {
                            // Fewer than 4 points is rejected, and exactly 4 is accepted. A later
                            // valid drawing replaces the stored pattern until continue is pressed.
                            if (password.list.size() >= 4) {
                                PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.press_continue);
                                Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                                Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                                button.setEnabled(true);
                                PatternLockActivity activity = PatternLockActivity.this;
                                String string = password.string;
                                Intrinsics.checkNotNullExpressionValue(string, "password.string");
                                PatternLockActivity.setPattern(activity, string);
                                PatternLockActivity.getBinding(PatternLockActivity.this).ivPatternLock.setFinishTimeout(5000000L);
                                return 1;
                            }
                            Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                            Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                            button.setEnabled(false);
                            PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.enter_patter_atleast_4);
                        } else {
                            // The comparison is on the string form. pattern cannot still be ""
                            // here, because continue is enabled only after a drawing of at least 4
                            // points.
                            if (Intrinsics.areEqual(PatternLockActivity.getPattern(PatternLockActivity.this), password.string)) {
                                PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.click_confirm);
                                Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                                Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                                // The "Yes" tag marks a confirmed pattern for onClick. It is never
                                // cleared, but a later mismatch disables the button, so the stale
                                // tag cannot be acted on.
                                button.setTag("Yes");
                                Button button2 = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                                Intrinsics.checkNotNullExpressionValue(button2, "mBinding.ivContinueButton");
                                button2.setEnabled(true);
                                PatternLockActivity.getBinding(PatternLockActivity.this).ivPatternLock.setFinishTimeout(5000000L);
                                return 1;
                            }
                            PatternLockActivity.getBinding(PatternLockActivity.this).lockText.setText(R.string.pattern_not_match);
                            Button button = PatternLockActivity.getBinding(PatternLockActivity.this).ivContinueButton;
                            Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                            button.setEnabled(false);
                        }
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
        ActivityPatternLockBinding patternLockMenuBinding = this.binding;
        if (patternLockMenuBinding != null) {
            if (Intrinsics.areEqual(view, patternLockMenuBinding.ivContinueButton)) {
                // First continue press: switch to confirm mode and clear the view. Control then
                // falls through to the tag check, which returns early because the tag is not "Yes"
                // yet.
                if (this.firstEntry) {
                    this.firstEntry = false;
                    ActivityPatternLockBinding patternLockMenuBinding2 = this.binding;
                    if (patternLockMenuBinding2 != null) {
                        patternLockMenuBinding2.lockText.setText(R.string.re_enter_pattern);
                        ActivityPatternLockBinding patternLockMenuBinding3 = this.binding;
                        if (patternLockMenuBinding3 != null) {
                            patternLockMenuBinding3.ivPatternLock.clearPattern();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                }
                ActivityPatternLockBinding patternLockMenuBinding4 = this.binding;
                if (patternLockMenuBinding4 != null) {
                    Button button = patternLockMenuBinding4.ivContinueButton;
                    Intrinsics.checkNotNullExpressionValue(button, "mBinding.ivContinueButton");
                    // Without the "Yes" tag, this returns before finish(), so the screen stays
                    // open.
                    if (Intrinsics.areEqual(button.getTag(), "Yes")) {
                        AppSettings appSettings = AppSettings.INSTANCE;
                        appSettings.putString(this, "pattern", this.pattern);
                        appSettings.putBoolean(this, "PatternSet", true);
                        // When LockSetup is already done, the new pattern becomes the lock in force
                        // and RESULT_OK (-1) goes back to the caller. Otherwise EmailSaveActivity
                        // continues first-time setup with LockType 1.
                        if (appSettings.getBooleanOrDefault(this, "LockSetup", false)) {
                            appSettings.putInt(this, "LockType", 1);
                            setResult(-1);
                        } else {
                            Intent putExtra = new Intent(getApplicationContext(), EmailSaveActivity.class).putExtra("LockType", 1);
                            intent = putExtra;
                            startActivity(intent);
                        }
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            } else {
                ActivityPatternLockBinding patternLockMenuBinding5 = this.binding;
                if (patternLockMenuBinding5 != null) {
                    if (Intrinsics.areEqual(view, patternLockMenuBinding5.cancelButton)) {
                        // Cancel closes every activity in the task, the same as back.
                        finishAffinity();
                        return;
                    }
                    ActivityPatternLockBinding patternLockMenuBinding6 = this.binding;
                    if (patternLockMenuBinding6 != null) {
                        if (!Intrinsics.areEqual(view, patternLockMenuBinding6.patternLockImage)) {
                            return;
                        }
                        // Switches to PIN setup in verify mode, then finish() below closes this
                        // screen.
                        Intent putExtra2 = new Intent(this, SetPinLockActivity.class).putExtra("Verify_pin_lock", true);
                        intent = putExtra2;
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
            // Reached only after a save or a switch to PIN. The early returns above keep the
            // screen open.
            finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 67108864 is FLAG_TRANSLUCENT_STATUS. Here it is added, not cleared, so the layout draws
        // under the status bar.
        getWindow().addFlags(67108864);
        // Cutout mode 1 is SHORT_EDGES and exists only from API 28. It lets the layout extend into
        // the display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.getAttributes().layoutInDisplayCutoutMode = 1;
        }
        ActivityPatternLockBinding inflate = ActivityPatternLockBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "ActivityPatternLockBinding.inflate(layoutInflater)");
        this.binding = inflate;
        if (inflate != null) {
            setContentView(inflate.getRoot());
            setupClickListeners();
            // Must run after setContentView, and it sets firstEntry to true, so the first callback
            // records rather than confirms.
            setupViews();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
