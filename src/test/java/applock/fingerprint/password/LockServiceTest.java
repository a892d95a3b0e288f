/*
 * Drives the lock service end to end under Robolectric. start() stores a returning user's
 * settings, locks one package, grants usage access and overlay drawing, registers a home activity,
 * then launches the app and builds the service from the intent the launcher started. front() adds
 * an ACTIVITY_RESUMED usage event so the service's poll thread sees a package come to the front.
 * await() alternates sleeping with idling the main looper until an overlay window appears or goes.
 * Tests unlock through draw() or press(), and the @After step brings home to the front and
 * destroys the service so its thread stops between tests.
 */
package applock.fingerprint.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import applock.fingerprint.password.activity.LauncherActivity;
import applock.fingerprint.password.service.AppLockService;
import applock.fingerprint.password.utils.AppSettings;
import applock.fingerprint.password.utils.LockedAppStore;

/** The lock service: started by the launcher, it covers a locked app in front until the right entry or Home. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    /**
     * The only package start() locks; tests that bring another package to the front expect no
     * overlay unless they lock it first.
     */
    private static final String LOCKED = "com.locked.app";
    /**
     * Registered as the activity that answers the home intent, so bringing it to the front looks
     * to the service like a return to the launcher.
     */
    private static final String HOME = "com.home.launcher";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<AppLockService> service;
    /**
     * Timestamp of the last usage event added, so each new event can be made strictly later than
     * the one before.
     */
    private long time;

    /** A returning user with one app locked and both permissions starts the app; the service it starts runs. */
    private AppLockService start(int lockType) {
        // Marks setup as done. lockType 0 gives the PIN overlay and 1 the pattern overlay, as the
        // tests calling start(0) and start(1) show.
        AppSettings.INSTANCE.putBoolean(app, "LockSetup", true);
        AppSettings.INSTANCE.putInt(app, "LockType", lockType);
        // The pattern "0125" is the dot sequence draw(..., 0, 1, 2, 5) reproduces, and "1234" is
        // what pressing buttons one to four enters.
        AppSettings.INSTANCE.putString(app, "pattern", "0125");
        AppSettings.INSTANCE.putString(app, "pin", "1234");
        AppSettings.INSTANCE.putBoolean(app, "sound", false);
        new LockedAppStore().addLockedApp(app, LOCKED);
        // Grants usage-stats access for this app's own uid and package; overlay drawing, granted
        // next, is the other permission.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Makes HOME the package a query for the MAIN/HOME intent returns.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = HOME;
        home.activityInfo.name = HOME + ".Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Following the launch chain is what starts the service. The next started service is
        // checked to be AppLockService, then built from that same intent so its extras carry over.
        AppRun.follow(AppRun.launch());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, after create as the system would.
        service = Robolectric.buildService(AppLockService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    /** The given app comes to the front, as the usage stats report it. */
    private void front(String pkg) {
        // Taking the max with time + 1 keeps timestamps strictly rising even within one
        // millisecond: with time 1000 and a clock of 1000 the event gets 1001, so the newest event
        // is always the last one added.
        time = Math.max(time + 1, System.currentTimeMillis());
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(pkg, time, UsageEvents.Event.ACTIVITY_RESUMED);
    }

    /** The windows drawn over other apps (activity windows left out). */
    private static List<View> views() {
        // Only TYPE_APPLICATION_OVERLAY windows count, since the window manager also holds the
        // activity windows from the launch chain.
        List<View> out = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(WindowManager.class))).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                out.add(v);
            }
        }
        return out;
    }

    /** Lets the service's poll thread and the main looper run until an overlay is (or is no longer) shown. */
    private static List<View> await(boolean shown) throws InterruptedException {
        // At most 50 rounds 100 ms apart, about five seconds, stopping once the overlay state
        // matches shown. The caller judges the returned list itself, so a timeout shows as a wrong
        // list rather than an exception.
        for (int i = 0; i < 50 && views().isEmpty() == shown; i++) {
            Thread.sleep(100);
            // Runs whatever the poll thread posted to the main thread, such as adding or removing
            // the overlay window.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return views();
    }

    private static void draw(View view, int... dots) {
        // A view that was never laid out has zero size, which would put every touch at (0,0). A
        // 900×900 layout gives each of the 3×3 cells 300 pixels.
        if (view.getWidth() == 0) {
            view.layout(0, 0, 900, 900);
        }
        for (int i = 0; i < dots.length; i++) {
            // The first point is ACTION_DOWN, the last ACTION_UP and any between ACTION_MOVE; with
            // a single dot only DOWN is sent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Touches the centre of the dot's cell, with dots numbered row by row: dot 5 is column
            // 5 % 3 = 2 and row 5 / 3 = 1, so on 900×900 it lands at x = 2.5 × 300 = 750, y = 1.5
            // × 300 = 450.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (dots[i] % 3 + .5f) * view.getWidth() / 3,
                    (dots[i] / 3 + .5f) * view.getHeight() / 3, 0));
        }
    }

    private static void press(View overlay, int... buttons) {
        for (int id : buttons) {
            overlay.findViewById(id).performClick();
        }
        // A single idle after all clicks runs the work the last digit posted, such as the check of
        // the full entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void goHomeAndStop() throws InterruptedException {
        // Only when a test left a service running: home comes to the front and half a second
        // passes so the poll thread sees the switch before destroy.
        if (service != null) {
            front(HOME);
            Thread.sleep(500);
            service.destroy();
        }
    }

    @Test
    public void launcherStartsServiceInForegroundWithNotification() {
        Notification n = shadowOf(start(1)).getLastForegroundNotification();
        assertEquals("CHANNEL_131", n.getChannelId());
        assertEquals(app.getString(R.string.notification_text), shadowOf(n).getContentText());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void lockedAppGetsPatternOverlayUntilSavedPattern() throws InterruptedException {
        start(1);
        front(LOCKED);
        View pattern = await(true).get(0).findViewById(R.id.iv_pattern_lock);
        // Dots 0,3,6,7 differ from the stored pattern, so the overlay stays; 0,1,2,5 matches it
        // and removes the window.
        draw(pattern, 0, 3, 6, 7);
        assertEquals(1, views().size());
        draw(pattern, 0, 1, 2, 5);
        assertTrue(views().isEmpty());
    }

    @Test
    public void lockedAppGetsPinOverlayThatShakesOnWrongPinAndGoesOnSavedPin() throws InterruptedException {
        start(0);
        front(LOCKED);
        View overlay = await(true).get(0);
        // 1,2,3,5 is a wrong PIN of full length, which starts one shake animation on the dot row.
        press(overlay, R.id.button1, R.id.button2, R.id.button3, R.id.button5);
        assertEquals(1, shadowOf((View) overlay.findViewById(R.id.iv_dot_ly)).getAnimations().size());
        ImageView lastBox = overlay.findViewById(R.id.pinBox3);
        // Waits up to about five seconds for the fourth box to show empty_dot again, meaning the
        // wrong entry was cleared before the right PIN is typed.
        for (int i = 0; i < 50 && shadowOf(lastBox.getDrawable()).getCreatedFromResId() != R.drawable.empty_dot; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.empty_dot, shadowOf(lastBox.getDrawable()).getCreatedFromResId());
        press(overlay, R.id.button1, R.id.button2, R.id.button3, R.id.button4);
        assertTrue(views().isEmpty());
    }

    @Test
    public void appNotLockedGetsNoOverlay() throws InterruptedException {
        start(1);
        front("com.other.app");
        // A fixed 600 ms and one idle give the poll thread time to act; an empty window list then
        // shows it drew nothing for an unlocked app.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views().isEmpty());
    }

    @Test
    public void homeKeyRemovesOverlayAndHomeInFrontResumesWatching() throws InterruptedException {
        start(1);
        front(LOCKED);
        assertEquals(1, await(true).size());
        // The "homekey" reason on ACTION_CLOSE_SYSTEM_DIALOGS removes the overlay as soon as the
        // looper runs the receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views().isEmpty());
        // Home comes to the front before the locked app does again; the second overlay shows that
        // watching resumed after the key.
        front(HOME);
        Thread.sleep(1000);
        front(LOCKED);
        assertEquals(1, await(true).size());
    }

    @Test
    public void secondLockedAppThroughRecentsGetsOverlay() throws InterruptedException {
        start(1);
        // Locked after the service started, so an overlay for it shows later additions to the
        // locked list are picked up.
        new LockedAppStore().addLockedApp(app, "com.locked.two");
        front(LOCKED);
        draw(await(true).get(0).findViewById(R.id.iv_pattern_lock), 0, 1, 2, 5);
        assertTrue(views().isEmpty());
        front("com.locked.two");
        assertEquals(1, await(true).size());
    }

    @Test
    public void overlayThatFailsLeavesServiceWatching() throws InterruptedException {
        start(0);
        // With the default PIN theme off and a key image path that does not exist, the test
        // expects no window to appear.
        AppSettings.INSTANCE.putBoolean(app, "PinDefaultTheme", false);
        AppSettings.INSTANCE.putString(app, "PinLockKey", "/missing/key.png");
        front(LOCKED);
        assertTrue(await(true).isEmpty());
        // Restoring the default theme and switching away and back shows the service kept polling
        // after the failed overlay.
        AppSettings.INSTANCE.putBoolean(app, "PinDefaultTheme", true);
        front("com.other.app");
        Thread.sleep(600);
        front(LOCKED);
        assertEquals(1, await(true).size());
    }

    @Test
    public void destroyedServiceStopsWatching() throws InterruptedException {
        start(1);
        service.destroy();
        // Cleared so the @After step does not destroy the service a second time.
        service = null;
        front(LOCKED);
        // await(true) runs its full five seconds here; an empty list means the destroyed service
        // shows nothing.
        assertTrue(await(true).isEmpty());
    }

    @Test
    public void bootCompletedStartsService() {
        // The boot broadcast alone, without launching the app, starts AppLockService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
