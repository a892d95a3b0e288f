/*
 * Collects the answer typed into the answer field. onCreate colors the status bar white, inflates
 * the binding and registers the save button. onClick rejects a blank answer with a shake
 * animation. Otherwise it stores the text and, if lock setup is not yet done, records the lock
 * type the caller passed in the int extra LockType, sets LockSetup and opens LauncherActivity. It
 * finishes the screen on both paths.
 */
package applock.fingerprint.password.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ActivityEmailSaveBinding;
import applock.fingerprint.password.utils.AppSettings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Saves the security answer under "Q". As the last step of first-time lock setup it also marks
 * LockSetup as done.
 */
public final class EmailSaveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate. Any read before that throws an uninitialized-property exception.
     */
    private ActivityEmailSaveBinding binding;

    private final void setupClickListener() {
        ActivityEmailSaveBinding emailSaveBinding = this.binding;
        if (emailSaveBinding != null) {
            emailSaveBinding.saveButton.setOnClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override // androidx.activity.ComponentActivity
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActivityEmailSaveBinding emailSaveBinding = this.binding;
        if (emailSaveBinding != null) {
            if (Intrinsics.areEqual(view, emailSaveBinding.saveButton)) {
                ActivityEmailSaveBinding answerBinding = this.binding;
                if (answerBinding != null) {
                    EditText editText = answerBinding.ivAnswerEditText;
                    Intrinsics.checkNotNullExpressionValue(editText, "mBinding.ivAnswerEditText");
                    Editable text = editText.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "mBinding.ivAnswerEditText.text");
                    // Blankness is judged on trimmed text, so "   " counts as empty and shakes the
                    // lock image. The value saved below is the untrimmed text, so "  blue " is
                    // stored with its spaces.
                    if (StringsKt.trim(text).toString().length() == 0) {
                        ActivityEmailSaveBinding lockImageBinding = this.binding;
                        if (lockImageBinding != null) {
                            // Returning here keeps the screen open so the user can try again.
                            lockImageBinding.lockImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    } else {
                        AppSettings appSettings = AppSettings.INSTANCE;
                        // Saved on every valid press, even when setup is already done, so this
                        // screen also replaces an existing answer.
                        appSettings.putString(this, "Q", editText.getText().toString());
                        // The flags and the launcher start belong to first-time setup only.
                        if (!appSettings.getBooleanOrDefault(this, "LockSetup", false)) {
                            // A missing extra defaults to 0, so it is treated as PIN. Any other
                            // value saves neither flag but still sets LockSetup.
                            if (getIntent().getIntExtra("LockType", 0) == 1) {
                                appSettings.putBoolean(this, "PatternSet", true);
                                appSettings.putInt(this, "LockType", 1);
                            } else if (getIntent().getIntExtra("LockType", 0) == 0) {
                                appSettings.putBoolean(this, "PinSet", true);
                                appSettings.putInt(this, "LockType", 0);
                            }
                            ActivityEmailSaveBinding setupBinding = this.binding;
                            if (setupBinding != null) {
                                // LockSetup is set after the lock-type flags. The guard above then
                                // skips this whole block on every later save.
                                appSettings.putBoolean(this, "LockSetup", true);
                                // LauncherActivity is started before finish, so it takes this
                                // screen's place at the end of setup.
                                startActivity(new Intent(this, LauncherActivity.class));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                                throw null;
                            }
                        }
                        // Runs on both paths. When setup was already done, this simply returns to
                        // the caller.
                        finish();
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            } else {
                return;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window-flag handling as the other screens, here with a white status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        ActivityEmailSaveBinding inflatedBinding = ActivityEmailSaveBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "ActivityEmailSaveBinding.inflate(layoutInflater)");
        this.binding = inflatedBinding;
        if (inflatedBinding != null) {
            setContentView(inflatedBinding.getRoot());
            setupClickListener();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }
}
