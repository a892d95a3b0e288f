/*
 * Seeds a finished setup with both permissions granted, launches, and unlocks the lock screen by
 * pattern, PIN, security answer and fingerprint. Success is seen as an intent for MainActivity
 * started through the application. returning, unlocked and enrolledSensor are also used by
 * SetupTest. Fingerprint tests register an in-memory AndroidKeyStore provider through
 * enrolledSensor and remove it in a finally block, because Security providers are process-wide and
 * would carry into later tests.
 */
package applock.fingerprint.password;

import static applock.fingerprint.password.SetupTest.draw;
import static applock.fingerprint.password.SetupTest.filled;
import static applock.fingerprint.password.SetupTest.prefs;
import static applock.fingerprint.password.SetupTest.settle;
import static applock.fingerprint.password.SetupTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.widget.EditText;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import applock.fingerprint.password.activity.MainActivity;
import applock.fingerprint.password.activity.PatternActivity;
import applock.fingerprint.password.activity.PinLockActivity;

/** A returning user unlocks from the app's start: pattern, PIN, security answer, fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /** Saved setup, permissions granted as the user did on the permission screen; then the app's start. */
    static Activity returning(int lockType) {
        Application app = RuntimeEnvironment.getApplication();
        // Q holds the security answer blue that answerUnlocks expects. LockType 1 seeds pattern
        // 0,1,2,5; any other type seeds PIN 12345 of length 5.
        SharedPreferences.Editor e = prefs().edit().putBoolean("LockSetup", true).putInt("LockType", lockType).putString("Q", "blue");
        (lockType == 1 ? e.putString("pattern", "0125").putBoolean("PatternSet", true)
                : e.putString("pin", "12345").putInt("Password_length", 5).putBoolean("PinSet", true)).commit();
        // Granting overlay drawing and usage access lets the launch go past the permission screen
        // to the lock.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The device can play the app's unlock tone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return AppRun.follow(AppRun.launch());
    }

    static boolean unlocked() {
        // Takes the next started intent, consuming it, so a second call right after cannot see the
        // same unlock; true only if that intent targets MainActivity.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
    }

    /** Forgot password: an empty and a wrong answer shake the field and stay locked; the saved one unlocks. */
    static void answerUnlocks(Activity a, int forgotId) {
        a.findViewById(forgotId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText field = d.findViewById(R.id.editText2);
        // An empty answer and a wrong one are each refused with a shake. Clearing the animation
        // makes sure the next round's assertNotNull sees a fresh one.
        for (String answer : new String[] {"", "red"}) {
            field.setText(answer);
            d.findViewById(R.id.button1).performClick();
            assertNotNull(field.getAnimation());
            field.clearAnimation();
            assertFalse(unlocked());
        }
        field.setText("blue");
        d.findViewById(R.id.button1).performClick();
        assertTrue(unlocked());
    }

    @Test
    public void patternUnlocksOnlyWithTheSavedPattern() {
        Activity a = returning(1);
        assertTrue(a instanceof PatternActivity);
        // 0,1,2,4 differs from the saved 0125 in its last dot: nothing starts and the screen stays
        // open.
        draw(a, 0, 1, 2, 4);
        assertFalse(unlocked());
        assertFalse(a.isFinishing());
        draw(a, 0, 1, 2, 5);
        assertTrue(unlocked());
    }

    @Test
    public void pinFillsDotsDeletesShakesAndUnlocks() {
        Activity a = returning(0);
        assertTrue(a instanceof PinLockActivity);
        // Two taps fill the first two boxes, and delete empties the second, leaving just the digit
        // 1.
        tap(a, "12");
        assertTrue(filled(a, R.id.pinBox0) && filled(a, R.id.pinBox1));
        a.findViewById(R.id.buttonDeleteBack).performClick();
        assertFalse(filled(a, R.id.pinBox1));
        // 3459 completes 13459, five digits that do not match 12345, so the dot row shakes. After
        // settle the boxes are clear, and 12345 unlocks.
        tap(a, "3459");
        assertNotNull(a.findViewById(R.id.iv_dot_ly).getAnimation());
        assertFalse(unlocked());
        settle();
        assertFalse(filled(a, R.id.pinBox0));
        tap(a, "12345");
        assertTrue(unlocked());
    }

    @Test
    public void deleteKeyVibratesOnlyWithVibrationOn() {
        // Vibration is set before launch and switched between presses. Off must leave the vibrator
        // untouched, and on must give the 10 ms the delete key asks for.
        prefs().edit().putBoolean("Vibration", false).commit();
        Activity a = returning(0);
        a.findViewById(R.id.buttonDeleteBack).performClick();
        assertEquals(0, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
        prefs().edit().putBoolean("Vibration", true).commit();
        a.findViewById(R.id.buttonDeleteBack).performClick();
        assertEquals(10, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void forgotPasswordOnPatternScreen() {
        answerUnlocks(returning(1), R.id.iv_forget_password_text);
    }

    @Test
    public void forgotPasswordOnPinScreen() {
        answerUnlocks(returning(0), R.id.iv_forget_password_text);
    }

    /** A secure device with one enrolled finger and its keystore; remove the "AndroidKeyStore" provider after. */
    static ShadowFingerprintManager enrolledSensor() {
        Application app = RuntimeEnvironment.getApplication();
        // USE_FINGERPRINT, a secure keyguard, detected hardware and one enrolled finger together
        // let the lock screens start a scan. The provider added last supplies the keystore and AES
        // key generator the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        FingerprintManager fm = app.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(fm);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Security.addProvider(new DeviceKeyStore());
        return sensor;
    }

    @Test
    public void fingerprintScanUnlocks() {
        ShadowFingerprintManager sensor = enrolledSensor();
        try {
            Activity a = returning(1);
            assertEquals(View.VISIBLE, a.findViewById(R.id.iv_fingerprint_image).getVisibility());
            // Reports a successful scan to the callback the screen registered; idle runs what that
            // posts before the check for MainActivity.
            sensor.authenticationSucceeds();
            AppRun.idle(1000);
            assertTrue(unlocked());
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    /** The exit key opens the home screen, not the app under the lock; once the screen is gone no scan listens. */
    @Test
    public void exitKeyGoesHomeAndEndsTheFingerprintScan() {
        ShadowFingerprintManager sensor = enrolledSensor();
        try {
            Activity a = returning(0);
            a.findViewById(R.id.buttonExit).performClick();
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The exit key must start a HOME-category intent and finish the screen.
            assertTrue(home != null && home.hasCategory(Intent.CATEGORY_HOME) && a.isFinishing());
            // Runs onDestroy by hand. The sensor then throws IllegalStateException because no scan
            // is pending any more, which shows the screen cancelled its listener.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void leavingThePatternScreenEndsTheFingerprintScan() {
        ShadowFingerprintManager sensor = enrolledSensor();
        try {
            Activity a = returning(1);
            // Back followed by destroy must likewise cancel the pattern screen's scan.
            a.onBackPressed();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void noFingerprintHardwareHidesTheIcon() {
        Activity a = returning(0);
        // Without enrolledSensor no fingerprint hardware is reported, so the PIN screen hides its
        // fingerprint icon.
        assertEquals(View.GONE, a.findViewById(R.id.iv_fingerprint_image1).getVisibility());
    }

    /** The device's "AndroidKeyStore": AES keys generated under a KeyGenParameterSpec alias, kept in memory. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * Static and shared by every Gen and Store, so keys outlive a single test in this JVM;
         * removing the provider does not clear it.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        /**
         * Registers a KeyStore of type AndroidKeyStore and an AES KeyGenerator. Each anonymous
         * Service builds its instance directly in newInstance rather than from the class name.
         */
        DeviceKeyStore() {
            super("AndroidKeyStore", "1", "test stand-in for the device keystore");
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object p) {
                    return new Store();
                }
            });
            putService(new Service(this, "KeyGenerator", "AES", Gen.class.getName(), null, null) {
                @Override
                public Object newInstance(Object p) {
                    return new Gen();
                }
            });
        }

        static final class Gen extends KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(SecureRandom r) { }
            /**
             * Only the parameter-spec form records an alias, and the spec must be a
             * KeyGenParameterSpec or the cast throws. The other init forms leave alias as it was,
             * which is null on a fresh generator.
             */
            @Override protected void engineInit(AlgorithmParameterSpec s, SecureRandom r) { alias = ((KeyGenParameterSpec) s).getKeystoreAlias(); }
            @Override protected void engineInit(int size, SecureRandom r) { }
            /**
             * Makes a random 16-byte AES key and stores it under the alias, so a later getKey with
             * that alias returns this same key.
             */
            @Override protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        static final class Store extends KeyStoreSpi {
            /**
             * Only keys are kept in KEYS. Certificate calls return null or false, raw-byte
             * entries, load and store do nothing, and every stored alias counts as a key entry.
             */
            @Override public Key engineGetKey(String a, char[] p) { return KEYS.get(a); }
            @Override public Certificate[] engineGetCertificateChain(String a) { return null; }
            @Override public Certificate engineGetCertificate(String a) { return null; }
            @Override public Date engineGetCreationDate(String a) { return null; }
            @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { KEYS.put(a, k); }
            @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
            @Override public void engineSetCertificateEntry(String a, Certificate c) { }
            @Override public void engineDeleteEntry(String a) { KEYS.remove(a); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
            @Override public boolean engineIsCertificateEntry(String a) { return false; }
            @Override public String engineGetCertificateAlias(Certificate c) { return null; }
            @Override public void engineStore(OutputStream s, char[] p) { }
            @Override public void engineLoad(InputStream s, char[] p) { }
        }
    }
}
