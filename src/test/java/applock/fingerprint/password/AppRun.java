package applock.fingerprint.password;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Runs the app as Android joins it: the manifest's launcher, then each activity the app starts in turn. */
public final class AppRun {
    private AppRun() {
    }

    /** The MAIN/LAUNCHER activity, resolved from the manifest and started as a launcher tap would. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /**
     * A returning user with PIN 1234 who granted usage access, drawing over apps and storage: the app's start,
     * the PIN typed on the lock screen's keys, and the main screen it opens.
     */
    public static Activity mainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_center", 0).edit().putBoolean("LockSetup", true).putInt("LockType", 0)
                .putString("pin", "1234").putBoolean("PinSet", true).putInt("Password_length", 4).commit();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity pin = follow(launch());
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            pin.findViewById(id).performClick();
        }
        return next();
    }

    /** Builds, creates and resumes the activity an intent names, then lets its queued work run. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(2000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run what is due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, started in turn; null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /** Follows the started activities until the app starts no more; the last one reached. */
    public static Activity follow(Activity from) {
        Activity current = from;
        for (Activity n = next(); n != null; n = next()) {
            current = n;
        }
        return current;
    }

    /** The texts a person sees on the activity's screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
