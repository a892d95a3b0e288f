/*
 * Exercises first-run setup and later lock changes through the app's real screens. It also holds
 * helpers the other test classes import: prefs reads the app_center store, draw turns dot numbers
 * into one touch stroke, and tap presses PIN keys. settle waits out the PIN screen's background
 * clear, filled checks a PIN dot image, and text reads a label. Each test starts from
 * AppRun.launch or UnlockTest.returning, then walks screens with AppRun.next. It checks both where
 * it lands and what was saved: pattern, pin, PinSet, Password_length, LockType and LockSetup.
 */
package applock.fingerprint.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import applock.fingerprint.password.activity.EmailSaveActivity;
import applock.fingerprint.password.activity.LauncherActivity;
import applock.fingerprint.password.activity.MainActivity;
import applock.fingerprint.password.activity.PatternActivity;
import applock.fingerprint.password.activity.PatternLockActivity;
import applock.fingerprint.password.activity.PinLockActivity;
import applock.fingerprint.password.activity.SetPinLockActivity;
import applock.fingerprint.password.utils.PhotoPatternLockView;

/** Setup from the app's start: the first pattern with its security answer, and PIN setup from first start and settings. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /**
     * Mode 0 is MODE_PRIVATE; app_center is the preferences file whose keys the tests seed and
     * assert on.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_center", 0);
    }

    /** Draws through the given dots (row-major 3x3 over the view) as one touch. */
    static void draw(Activity a, int... dots) {
        PhotoPatternLockView v = a.findViewById(R.id.iv_pattern_lock);
        // A view that was never laid out has width 0, which would put every touch at 0,0; a
        // 900x900 layout gives each dot a 300-pixel cell.
        if (v.getWidth() == 0) {
            v.layout(0, 0, 900, 900);
        }
        // Every event shares this down time, so the view sees one gesture, and event i is stamped
        // t + i ms.
        long t = SystemClock.uptimeMillis();
        // Runs dots.length + 1 times. Event 0 is DOWN on the first dot, the middle ones are MOVEs
        // onto the following dots, and the last is UP at the final dot via Math.min. For 0,1,2,5
        // that gives DOWN at 0, MOVE at 1, 2 and 5, then UP at 5. At least one dot is needed, or
        // dots[-1] is read.
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The centre of dot d is column d % 3 and row d / 3, each plus half a cell. On
            // 900x900, dot 5 is column 2, row 1, so x = 2.5 * 300 = 750 and y = 1.5 * 300 = 450.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    (d % 3 + 0.5f) * v.getWidth() / 3, (d / 3 + 0.5f) * v.getHeight() / 3, 0));
        }
    }

    /** Taps PIN keys named by their digits. */
    static void tap(Activity a, String digits) {
        // The array index is the digit, so keys[c - '0'] maps '7' to button7; a character outside
        // 0-9 indexes out of range.
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char c : digits.toCharArray()) {
            a.findViewById(keys[c - '0']).performClick();
        }
    }

    /** Lets a PIN screen's background clear task finish and post its result. */
    static void settle() {
        // Each round sleeps in real time so a background thread can finish, then lets AppRun.idle
        // run what it posted. Twenty rounds of 50 ms bound the wait at about one second of sleep.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AppRun.idle(10);
        }
    }

    static boolean filled(Activity a, int box) {
        ImageView v = a.findViewById(box);
        // Compares the resource id the dot's drawable was created from, so it only tells
        // filled_dot apart from drawables loaded from another resource.
        return Shadows.shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.filled_dot;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void patternSetupSavesPatternAnswerAndGoesOn() {
        // A fresh install with empty prefs lands on pattern setup.
        Activity a = AppRun.follow(AppRun.launch());
        assertTrue(a instanceof PatternLockActivity);
        View next = a.findViewById(R.id.iv_continue_button);
        // Three dots are too few: the screen shows the at-least-4 message and keeps Continue
        // disabled.
        draw(a, 0, 1, 2);
        assertEquals(a.getString(R.string.enter_patter_atleast_4), text(a, R.id.iv_lock_text));
        assertFalse(next.isEnabled());
        draw(a, 0, 1, 2, 5);
        assertTrue(next.isEnabled());
        // The first Continue keeps 0,1,2,5 as the candidate; the next drawing must match it.
        next.performClick();
        // 0,1,2,4 differs only in its last dot, which is still enough for the confirmation to be
        // refused with Continue disabled.
        draw(a, 0, 1, 2, 4);
        assertEquals(a.getString(R.string.pattern_not_match), text(a, R.id.iv_lock_text));
        assertFalse(next.isEnabled());
        draw(a, 0, 1, 2, 5);
        next.performClick();
        Activity e = AppRun.next();
        assertTrue(e instanceof EmailSaveActivity);
        // Saving with an empty answer animates the lock image and keeps the screen open.
        e.findViewById(R.id.iv_save_btn).performClick();
        assertNotNull(e.findViewById(R.id.iv_lock_img).getAnimation());
        assertFalse(e.isFinishing());
        ((EditText) e.findViewById(R.id.iv_answer_edit_text)).setText("blue");
        e.findViewById(R.id.iv_save_btn).performClick();
        // The confirmed pattern is stored as its dot digits and LockType becomes 1 (6 is only a
        // default that must not be seen). LockSetup marks setup done before the launcher comes
        // next.
        assertEquals("0125", prefs().getString("pattern", ""));
        assertEquals(1, prefs().getInt("LockType", 6));
        assertTrue(prefs().getBoolean("LockSetup", false));
        assertTrue(AppRun.next() instanceof LauncherActivity);
    }

    @Test
    public void pinSetupTakesNewPinTwiceAndShakesOnMismatch() {
        Activity a = AppRun.follow(AppRun.launch());
        a.findViewById(R.id.iv_pattern_lock_img).performClick();
        Activity p = AppRun.next();
        assertTrue(p instanceof SetPinLockActivity);
        // The first four digits set the new PIN; settle lets the screen clear its dots for the
        // confirmation round.
        tap(p, "1234");
        settle();
        // Two digits of the confirmation fill the second box. Then 99 completes 1299, which
        // mismatches 1234 and shakes the dot row.
        tap(p, "12");
        assertTrue(filled(p, R.id.pinBox1));
        tap(p, "99");
        assertNotNull(p.findViewById(R.id.iv_dot_ly).getAnimation());
        settle();
        // After the clear task the first box is empty again, so confirmation starts over.
        assertFalse(filled(p, R.id.pinBox0));
        // A matching confirmation saves pin, PinSet and a length of 4, the number of digits
        // entered, then finishes the screen.
        tap(p, "1234");
        settle();
        assertEquals("1234", prefs().getString("pin", ""));
        assertTrue(prefs().getBoolean("PinSet", false));
        assertEquals(4, prefs().getInt("Password_length", 0));
        assertTrue(p.isFinishing());
        // First-time setup goes on to the security answer; with access granted, the next start locks with the PIN.
        Activity e = AppRun.next();
        assertTrue(e instanceof EmailSaveActivity);
        ((EditText) e.findViewById(R.id.iv_answer_edit_text)).setText("blue");
        e.findViewById(R.id.iv_save_btn).performClick();
        assertTrue(prefs().getBoolean("LockSetup", false));
        // Granting overlay drawing and usage access keeps the permission screen out of the way, so
        // the next launch reaches the PIN lock.
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity lock = AppRun.follow(AppRun.launch());
        assertTrue(lock instanceof PinLockActivity);
        tap(lock, "1234");
        assertTrue(UnlockTest.unlocked());
    }

    @Test
    public void patternChangedInSettingsBecomesTheLock() {
        // Unlocking the returning pattern user with the seeded 0,1,2,5 reaches the main screen,
        // whose change-pattern button starts pattern setup.
        draw(UnlockTest.returning(1), 0, 1, 2, 5);
        AppRun.next().findViewById(R.id.iv_change_pattern_btn).performClick();
        Activity setup = AppRun.next();
        // Two identical drawings, each followed by Continue: the first sets the pattern, the
        // second confirms it.
        for (int i = 0; i < 2; i++) {
            draw(setup, 2, 4, 6, 7, 8);
            setup.findViewById(R.id.iv_continue_button).performClick();
        }
        // PinSet stays false, and the next launch shows the pattern screen, where the new drawing
        // unlocks.
        assertFalse(prefs().getBoolean("PinSet", false));
        Activity lock = AppRun.follow(AppRun.launch());
        assertTrue(lock instanceof PatternActivity);
        draw(lock, 2, 4, 6, 7, 8);
        assertTrue(UnlockTest.unlocked());
    }

    @Test
    public void securityAnswerSavedInSettingsUnlocks() {
        draw(UnlockTest.returning(1), 0, 1, 2, 5);
        // The change-forget button opens the answer screen; saving Max finishes it and starts
        // nothing further.
        AppRun.next().findViewById(R.id.iv_change_forget_btn).performClick();
        Activity e = AppRun.next();
        ((EditText) e.findViewById(R.id.iv_answer_edit_text)).setText("Max");
        e.findViewById(R.id.iv_save_btn).performClick();
        assertTrue(e.isFinishing());
        assertNull(AppRun.next());
        // The forgot link on the lock screen opens a dialog in which the answer saved from
        // settings, Max, must unlock.
        AppRun.follow(AppRun.launch()).findViewById(R.id.iv_forget_password_text).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText2)).setText("Max");
        d.findViewById(R.id.button1).performClick();
        assertTrue(UnlockTest.unlocked());
    }

    /** From the main screen's settings, the PIN length dialog with the given choice, then PIN setup. */
    static Activity pinLengthSetup(Activity main, int choice) {
        assertTrue(main instanceof MainActivity);
        // choice is the id of one of the dialog's digit-count buttons; OK then goes on to PIN
        // setup.
        main.findViewById(R.id.iv_change_Password_length_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(choice).performClick();
        d.findViewById(R.id.iv_ok_btn).performClick();
        Activity p = AppRun.next();
        assertTrue(p instanceof SetPinLockActivity);
        return p;
    }

    @Test
    public void pinLengthChosenWithoutAPinIsTheOneTaken() {
        // A pattern user has no PIN yet, so setup asks straight for a new password and the 6-digit
        // choice becomes the length.
        Activity a = UnlockTest.returning(1);
        draw(a, 0, 1, 2, 5);
        Activity p = pinLengthSetup(AppRun.next(), R.id.iv_6_digit_btn);
        assertEquals("Enter New Password", text(p, R.id.iv_password_txt));
        tap(p, "654321");
        settle();
        tap(p, "654321");
        settle();
        assertEquals("654321", prefs().getString("pin", ""));
        assertTrue(prefs().getBoolean("PinSet", false));
        assertEquals(6, prefs().getInt("Password_length", 0));
    }

    @Test
    public void pinChangeAsksOldPinFirstAndRefusesAWrongOne() {
        Activity m = UnlockTest.returning(0);
        // Unlocks the PIN user with the seeded 12345 to reach the main screen.
        tap(m, "12345");
        Activity p = pinLengthSetup(AppRun.next(), R.id.iv_6_digit_btn);
        // Because a PIN already exists, the old one is asked for first.
        assertEquals("Enter old Password", text(p, R.id.iv_password_txt));
        // Five wrong digits make a full attempt at the stored length 5, so the row shakes and
        // clears, and the prompt stays on the old password.
        tap(p, "11111");
        assertNotNull(p.findViewById(R.id.iv_dot_ly).getAnimation());
        settle();
        assertFalse(filled(p, R.id.pinBox0));
        assertEquals("Enter old Password", text(p, R.id.iv_password_txt));
        // The right old PIN moves on to the new-password prompt, where six digits, entered twice,
        // are saved with length 6.
        tap(p, "12345");
        settle();
        assertEquals("Enter New Password", text(p, R.id.iv_password_txt));
        tap(p, "654321");
        settle();
        tap(p, "654321");
        settle();
        assertEquals(6, prefs().getInt("Password_length", 0));
    }

    @Test
    public void pinChosenFromPatternScreenKeepsTheStoredLength() {
        // On the way through the pattern-change screen to the PIN option, the old PIN 12345 is
        // asked first. The stored length 5 is kept, so the new PIN is five digits.
        tap(UnlockTest.returning(0), "12345");
        AppRun.next().findViewById(R.id.iv_change_pattern_btn).performClick();
        AppRun.next().findViewById(R.id.iv_pattern_lock_img).performClick();
        Activity p = AppRun.next();
        tap(p, "12345");
        settle();
        tap(p, "54321");
        // The fifth box fills during the five-digit confirmation, showing the length stayed 5.
        assertTrue(filled(p, R.id.pinBox4));
        settle();
        tap(p, "54321");
        settle();
        assertEquals("54321", prefs().getString("pin", ""));
        assertEquals(5, prefs().getInt("Password_length", 0));
    }

    @Test
    public void shorterPinSurvivesAKeyBeforeAMismatchClears() {
        // Length 4 is chosen from settings while the stored PIN is five digits.
        tap(UnlockTest.returning(0), "12345");
        Activity p = pinLengthSetup(AppRun.next(), R.id.iv_4_digit_btn);
        // The old PIN 12345 is still taken at five digits; the new PIN is then 1234.
        tap(p, "12345");
        settle();
        tap(p, "1234");
        settle();
        // Only four digits count: 1235 mismatches 1234, and the extra 9 lands before settle lets
        // the clear run. The following 1234 must still confirm and save with length 4.
        tap(p, "12359");
        settle();
        tap(p, "1234");
        settle();
        assertEquals("1234", prefs().getString("pin", ""));
        assertEquals(4, prefs().getInt("Password_length", 0));
    }
}
