/*
 * Exercises the main screen that AppRun.mainScreen() reaches after the PIN: the app list, the
 * settings tab, the drawer, the remove-ads purchase and the exit dialog. Helpers install test
 * packages into the shadow package manager, tap views and then idle through AppRun so posted work
 * runs, then read started intents, drawable resource ids and the "app_center" preferences the
 * screen writes. The app list loads on a background thread, so list() polls until the expected row
 * count is laid out before a test touches any row.
 */
package applock.fingerprint.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import applock.fingerprint.password.activity.DmcaActivity;
import applock.fingerprint.password.activity.EmailSaveActivity;
import applock.fingerprint.password.activity.GradientThemeActivity;
import applock.fingerprint.password.activity.MainActivity;
import applock.fingerprint.password.activity.PatternLockActivity;
import applock.fingerprint.password.activity.PatternThemeActivity;
import applock.fingerprint.password.activity.PinThemeActivity;
import applock.fingerprint.password.activity.SetPinLockActivity;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.billing.InAppConstantsKt;
import applock.fingerprint.password.utils.LockedAppStore;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The home screen reached by unlocking as a returning PIN user. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the settings rows write; tests read values back from it and sometimes
     * write to it to set up a state.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("app_center", 0);

    private MainActivity unlock() {
        return (MainActivity) AppRun.mainScreen();
    }

    /** Taps the Settings tab, as a person would before using the settings. */
    private MainActivity settings() {
        MainActivity main = unlock();
        ((TabLayout) main.findViewById(R.id.tl_1)).getTabAt(1).select();
        // Half a second of idle lets the tab switch and its page settle before rows are clicked.
        AppRun.idle(500);
        return main;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Each click is followed by 100 ms of idle so handlers and posted steps finish before the
        // test looks at state.
        AppRun.idle(100);
    }

    private static Intent started() {
        // Pops the next started activity intent, so successive calls walk through the started
        // intents in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int image(Activity a, int id) {
        // The resource id the drawable was created from, e.g. R.drawable.ic_on, so switch images
        // compare as ints.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Installs pkg and registers a MAIN activity under the given category, with nonLocalizedLabel
     * as the name the list shows.
     */
    private void addApp(String category, String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.nonLocalizedLabel = label;
        ri.activityInfo.applicationInfo = info.applicationInfo;
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(category), ri);
    }

    private static RecyclerView list(Activity a, int count) {
        RecyclerView list = a.findViewById(R.id.iv_app_recyclerView);
        // Up to 100 rounds of a 20 ms park plus 100 ms idle, until the adapter is set and exactly
        // count rows exist; the assert after makes a wrong count fail here rather than in the
        // caller.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() != count); i++) {
            LockSupport.parkNanos(20_000_000); // the apps load on a background thread
            AppRun.idle(100);
        }
        assertEquals(count, list.getChildCount());
        return list;
    }

    /** A home app, Camera and Notes installed; the main screen after the PIN. */
    private MainActivity unlockWithApps() {
        // Three apps, but only the two launcher ones are expected as rows; the home-category app
        // must not be listed.
        addApp(Intent.CATEGORY_HOME, "com.example.home", "Home");
        addApp(Intent.CATEGORY_LAUNCHER, "com.example.camera", "Camera");
        addApp(Intent.CATEGORY_LAUNCHER, "com.example.notes", "Notes");
        return unlock();
    }

    @Test
    public void appListLocksAndSearches() {
        MainActivity main = unlockWithApps();
        // Row 0 holds Camera: its lock icon's first click locks com.example.camera and the second
        // unlocks it.
        View lock = list(main, 2).getChildAt(0).findViewById(R.id.iv_lock_img);
        assertTrue(AppRun.texts(main).containsAll(Arrays.asList("Camera", "Notes")));
        assertFalse(AppRun.texts(main).contains("Home"));
        lock.performClick();
        assertEquals(Arrays.asList("com.example.camera"), new LockedAppStore().getLockedApps(main));
        lock.performClick();
        assertTrue(new LockedAppStore().getLockedApps(main).isEmpty());

        ((EditText) main.findViewById(R.id.iv_search_edit)).setText("cam");
        list(main, 1);
        assertFalse(AppRun.texts(main).contains("Notes"));
        ((EditText) main.findViewById(R.id.iv_search_edit)).setText("");
        list(main, 2);
    }

    @Test
    public void appListViewRecreatedStillSearches() {
        MainActivity main = unlockWithApps();
        list(main, 2);
        FragmentManager fm = main.getSupportFragmentManager();
        // The first fragment is the app list. Detaching and attaching it rebuilds its view, and
        // search must still filter the new view.
        Fragment apps = fm.getFragments().get(0);
        fm.beginTransaction().detach(apps).commitNow();
        fm.beginTransaction().attach(apps).commitNow();
        list(main, 2);
        ((EditText) main.findViewById(R.id.iv_search_edit)).setText("cam");
        list(main, 1);
    }

    @Test
    public void settingsSwitchesFlipValueAndImage() {
        MainActivity main = settings();
        // Each row: the button to click, the image that shows its state, and the preference key it
        // writes.
        Object[][] rows = {
            {R.id.iv_fingerprint_unlock_btn, R.id.iv_fingerprint_unlock_switch_img, "FingerPrintUnlock"},
            {R.id.iv_pattern_visible_btn, R.id.iv_pattern_visible_switch_img, "PatternVisible"},
            {R.id.iv_sound_btn, R.id.iv_sound_switch_img, "sound"},
            {R.id.iv_vibration_btn, R.id.iv_vibration_switch_img, "Vibration"},
            {R.id.iv_set_pin_lock_default_btn, R.id.iv_set_pin_lock_default_switch_img, "PinDefaultTheme"},
            {R.id.iv_set_pattern_lock_default_btn, R.id.iv_set_pattern_lock_default_img, "PatternDefaultTheme"},
        };
        for (Object[] row : rows) {
            // Two clicks per row: the first must write false and show ic_off, the second true and
            // ic_on, so each switch is expected to start on.
            for (boolean on : new boolean[] {false, true}) {
                click(main, (Integer) row[0]);
                // Reading with !on as the default makes a missing key fail, since only a written
                // value can equal on.
                assertEquals((String) row[2], on, prefs.getBoolean((String) row[2], !on));
                assertEquals((String) row[2], on ? R.drawable.ic_on : R.drawable.ic_off, image(main, (Integer) row[1]));
            }
        }
    }

    @Test
    public void settingsRowsSwitchLockOrOpenSetup() {
        MainActivity main = settings();
        // With no pattern yet, the pattern row opens PatternLockActivity; the same pattern is
        // drawn and confirmed twice to save it.
        click(main, R.id.iv_pattern_btn);
        Intent setupIntent = started();
        assertEquals(PatternLockActivity.class.getName(), setupIntent.getComponent().getClassName());
        Activity setup = AppRun.start(setupIntent);
        for (int i = 0; i < 2; i++) {
            SetupTest.draw(setup, 0, 1, 2, 5);
            setup.findViewById(R.id.iv_continue_button).performClick();
        }
        // with a pattern set up, the row switches the lock type without opening setup
        click(main, R.id.iv_pattern_btn);
        // peek leaves the queue untouched; null shows the row started no screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The defaults are the opposite of the expected value, so an unwritten LockType fails: 1
        // after the pattern row, 0 after the PIN row.
        assertEquals(1, prefs.getInt("LockType", 0));
        click(main, R.id.iv_pin_btn);
        assertEquals(0, prefs.getInt("LockType", 1));
        // With PinSet cleared the PIN row opens SetPinLockActivity instead of only switching the
        // lock type.
        prefs.edit().putBoolean("PinSet", false).commit();
        click(main, R.id.iv_pin_btn);
        assertEquals(SetPinLockActivity.class.getName(), started().getComponent().getClassName());

        click(main, R.id.iv_change_forget_btn);
        assertEquals(EmailSaveActivity.class.getName(), started().getComponent().getClassName());

        click(main, R.id.iv_change_Password_length_btn);
        // Choosing the 5-digit option and OK starts PIN setup with a length extra of 5 and closes
        // the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_5_digit_btn).performClick();
        dialog.findViewById(R.id.iv_ok_btn).performClick();
        Intent setPin = started();
        assertEquals(SetPinLockActivity.class.getName(), setPin.getComponent().getClassName());
        assertEquals(5, setPin.getIntExtra("length", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lengthDialogOkStartsSetupWithStoredLength() {
        MainActivity main = settings();
        // With no option chosen, OK passes the stored Password_length, here 6.
        prefs.edit().putInt("Password_length", 6).commit();
        click(main, R.id.iv_change_Password_length_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok_btn).performClick();
        assertEquals(6, started().getIntExtra("length", 0));
    }

    @Test
    public void drawerRowsStartTheirScreens() {
        MainActivity main = unlock();
        click(main, R.id.iv_menu_btn);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Ten rounds of idle plus computeScroll let the drawer's slide reach the open state.
        for (int i = 0; i < 10; i++) {
            AppRun.idle(100);
            drawer.computeScroll(); // the frame step Robolectric does not draw
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main, R.id.ic_share_app);
        // The share row starts a chooser; the ACTION_SEND intent sits in its EXTRA_INTENT, with
        // text ending in the package name.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));
        click(main, R.id.iv_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        click(main, R.id.iv_rate_us);
        // The rate row opens a market URI built from this app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        int[] buttons = {R.id.iv_pattern_theme_btn, R.id.iv_pin_theme_btn, R.id.iv_wallpaper_btn};
        Class<?>[] screens = {PatternThemeActivity.class, PinThemeActivity.class, GradientThemeActivity.class};
        // The three theme buttons are checked pairwise against their screens by index.
        for (int i = 0; i < 3; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        click(main, R.id.iv_dmca_policy);
        // The DMCA screen is actually started so its web view's last loaded URL can be read.
        Activity dmca = AppRun.next();
        assertTrue(dmca instanceof DmcaActivity);
        assertEquals("https://developer.example/dmca.html",
                shadowOf((WebView) dmca.findViewById(R.id.iv_dmca_webview)).getLastLoadedUrl());
    }

    @Test
    public void removeAdsBuysOnlyWhenPaid() throws InterruptedException {
        MainActivity main = unlock();
        // The purchase count is taken first, and both rounds compare against it.
        int before = InAppConstantsKt.getPurchases().size();
        for (boolean paid : new boolean[] {false, true}) {
            // Sets whether the next purchase completes as paid: unpaid in the first round, paid in
            // the second.
            BillingClient.completeNextPurchaseForTest(paid);
            click(main, R.id.ic_remove_ads_app);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Thirty rounds of 20 ms sleep and 100 ms idle let the purchase result reach the main
            // thread.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(20);
                AppRun.idle(100);
            }
            // An unpaid purchase adds nothing and ads still need showing; a paid one adds one
            // purchase and turns the ads off.
            assertEquals(before + (paid ? 1 : 0), InAppConstantsKt.getPurchases().size());
            assertEquals(!paid, new ShowFlagStore(main).needsToShow());
        }
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = unlock();
        // Back opens the exit dialog; "no" dismisses it and keeps the activity, a second back and
        // "yes" finish it.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit_btn_no).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn_yes).performClick();
        assertTrue(main.isFinishing());
    }
}
