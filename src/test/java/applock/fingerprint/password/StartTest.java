/*
 * Checks a fresh install from the launcher. The running application is AppLockApplication and is
 * also the context it hands out. The launch goes splash, already finishing, then launcher, then
 * pattern setup. Startup logged under the AppOpenManager tag both the ads-initialized callback and
 * at least one more entry.
 */
package applock.fingerprint.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import applock.fingerprint.password.activity.LauncherActivity;
import applock.fingerprint.password.activity.PatternLockActivity;
import applock.fingerprint.password.activity.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallGoesFromTheLauncherToPatternSetup() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppLockApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppLockApplication.getAppContext());

        Activity splash = AppRun.launch();
        assertEquals(SplashScreenActivity.class, splash.getClass());
        // The splash finishes itself right away, so AppRun.next finds the launcher it started.
        assertTrue(splash.isFinishing());
        Activity launcher = AppRun.next();
        assertEquals(LauncherActivity.class, launcher.getClass());
        assertEquals(PatternLockActivity.class, AppRun.next().getClass());

        // onCreate initialised the ads (the callback logs) and the app-open manager asked for an ad
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            logs.add(item.msg);
        }
        assertTrue(logs.toString(), logs.contains("onInitializationComplete."));
        // More than one entry means the app-open manager logged beyond the initialization
        // callback, which is taken as its ad request.
        assertTrue(logs.toString(), logs.size() > 1);
    }
}
