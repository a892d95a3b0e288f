package applock.fingerprint.password;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import themeserver.ThemeServer;

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): starts the theme server stand-in, then the app
 * from its launcher, printing each screen reached. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ThemeServer server = ThemeServer.start(8321, new File("stubs/themeserver/files"));
        try {
            Activity activity = AppRun.launch();
            while (activity != null) {
                System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + AppRun.texts(activity));
                activity = AppRun.next();
            }
        } finally {
            server.stop();
        }
    }
}
