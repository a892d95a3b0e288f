/*
 * Checks that a user with a finished pattern setup but no usage access is sent from the launcher
 * to the permission screen. Each of that screen's three buttons must open the matching settings
 * action. The screen moves on to the pattern unlock only once overlay drawing and usage access are
 * both granted. Prefs, manufacturer and the usage-stats app-op are all set before AppRun.launch,
 * so the launcher sees them on its first check.
 */
package applock.fingerprint.password;

import static applock.fingerprint.password.SetupTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import applock.fingerprint.password.activity.LauncherActivity;
import applock.fingerprint.password.activity.PatternActivity;
import applock.fingerprint.password.activity.PermissionActivity;

/** Setup done but permissions missing: the permission screen, its settings buttons, and the way on once granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    @Test
    public void permissionScreenOpensSettingsAndGoesOnOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the manufacturer before any screen is built; the third entry in actions below is
        // the vendor-specific permission editor action expected on such a device.
        ShadowBuild.setManufacturer("Xiaomi");
        // LockSetup with LockType 1 and pattern "0125" is the same saved state
        // UnlockTest.returning writes for a pattern user.
        prefs().edit().putBoolean("LockSetup", true).putInt("LockType", 1).putString("pattern", "0125").commit();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED for this app's uid and package makes usage access read as denied, which is
        // what turns the launcher towards the permission screen.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppRun.launch();
        assertTrue(AppRun.next() instanceof LauncherActivity);
        // The launcher starts the permission screen through the application, so the test takes
        // that intent and builds the activity itself with the same extras.
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), gate.getComponent().getClassName());
        ActivityController<PermissionActivity> c = Robolectric.buildActivity(PermissionActivity.class, gate).setup();
        // buttons and actions are parallel arrays: clicking buttons[i] must start an intent whose
        // action is actions[i]. Each getNextStartedActivity call consumes one intent, so every
        // check sees only its own click.
        int[] buttons = {R.id.iv_usage_stats_permission_btn, R.id.iv_draw_permission_btn, R.id.iv_display_popupwindow_btn};
        String[] actions = {Settings.ACTION_USAGE_ACCESS_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "miui.intent.action.APP_PERM_EDITOR"};
        for (int i = 0; i < 3; i++) {
            c.get().findViewById(buttons[i]).performClick();
            assertEquals(actions[i], shadowOf(app).getNextStartedActivity().getAction());
        }
        // Resuming while usage access is still ignored must start nothing, so the screen stays
        // where it is.
        c.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Granting both permissions and then resuming is what lets the screen go on; the pattern
        // unlock is expected because LockType is 1.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        c.pause().resume();
        assertTrue(AppRun.follow(null) instanceof PatternActivity);
    }
}
