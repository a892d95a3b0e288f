package applock.fingerprint.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.activity.GradientThemeActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServer;

/** Wallpaper themes: from the app's start through the PIN lock and the main screen's wallpaper button. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperThemeTest {
    private ThemeServer server;
    private Activity main;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("app_center", 0);

    @Before
    public void setUp() throws Exception {
        server = ThemeServer.start(8321, new File("stubs/themeserver/files"));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private Activity wallpaperScreen() {
        main = AppRun.mainScreen();
        return reopen();
    }

    private Activity reopen() {
        main.findViewById(R.id.iv_wallpaper_btn).performClick();
        return AppRun.next();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            AppRun.idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** In the theme server's place: once gate opens, answers every request with code and an empty theme list. */
    static HttpServer answering(int code, CountDownLatch gate) throws IOException {
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8321), 0);
        held.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        held.start();
        return held;
    }

    /** Leaves the screen, then lets the held server answer and the main thread take what arrives. */
    static void leaveThenRelease(ActivityController<? extends Activity> screen, CountDownLatch gate, HttpServer held)
            throws InterruptedException {
        try {
            AppRun.idle(2000);
            screen.pause().stop().destroy();
            gate.countDown();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                AppRun.idle(100);
            }
        } finally {
            gate.countDown();
            held.stop(0);
        }
    }

    /** A loaded interstitial that fails to show, reported after show returns as the ad service does. */
    static final class FailingAd extends InterstitialAd {
        private FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test")));
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        /** Hands one to tab i's fragment as its cached ad. */
        static void give(Activity activity, int tab, String field) throws Exception {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(tab);
            Field ad = fragment.getClass().getDeclaredField(field);
            ad.setAccessible(true);
            ad.set(fragment, new FailingAd());
        }
    }

    private File[] downloadFirst(Activity themes) throws InterruptedException {
        waitFor(() -> list(themes, R.id.iv_theme_recyclerview).getChildCount() == 2);
        list(themes, R.id.iv_theme_recyclerview).getChildAt(0).findViewById(R.id.iv_download_btn).performClick();
        AppRun.idle(500);
        AppRun.next();
        File preview = new File(android.os.Environment.getExternalStorageDirectory(), ".AppLock/GradientTheme/Preview");
        waitFor(() -> preview.list() != null && preview.list().length == 1);
        return preview.listFiles();
    }

    @Test
    public void featureListsTwoAndDownloadGoesToInstalled() throws InterruptedException {
        Activity themes = wallpaperScreen();
        File[] saved = downloadFirst(themes);
        assertEquals("1.png", saved[0].getName());
        waitFor(() -> list(themes, R.id.iv_installed_recyclerview).getChildCount() == 1);
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, themes.findViewById(R.id.iv_installed_recyclerview).getVisibility());
    }

    @Test
    public void reopenedFeatureMarksDownloadedTheme() throws InterruptedException {
        downloadFirst(wallpaperScreen());
        Activity again = reopen();
        waitFor(() -> list(again, R.id.iv_theme_recyclerview).getChildCount() == 2);
        View item = list(again, R.id.iv_theme_recyclerview).getChildAt(0);
        assertEquals(View.GONE, item.findViewById(R.id.iv_download_btn).getVisibility());
        assertEquals(View.VISIBLE, list(again, R.id.iv_theme_recyclerview).getChildAt(1).findViewById(R.id.iv_download_btn).getVisibility());
        item.findViewById(R.id.iv_theme_image).performClick();
        assertEquals("Already this theme installed Please Check", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostServerIsReported() throws InterruptedException {
        Activity themes = wallpaperScreen();
        waitFor(() -> list(themes, R.id.iv_theme_recyclerview).getChildCount() == 2);
        server.stop();
        server = null;
        list(themes, R.id.iv_theme_recyclerview).getChildAt(0).findViewById(R.id.iv_download_btn).performClick();
        AppRun.idle(500);
        AppRun.next();
        waitFor(() -> "Please Allow Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, themes.findViewById(R.id.iv_download_ly).getVisibility());
        Activity again = reopen();
        waitFor(() -> again.findViewById(R.id.iv_no_internet_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void serverErrorShowsOfflineImage() throws Exception {
        server.stop();
        server = null;
        HttpServer failing = answering(503, new CountDownLatch(0));
        try {
            Activity themes = wallpaperScreen();
            waitFor(() -> themes.findViewById(R.id.iv_no_internet_image).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, themes.findViewById(R.id.iv_loading).getVisibility());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void leavingBeforeThemesArriveDoesNotCrash() throws Exception {
        server.stop();
        server = null;
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer held = answering(200, gate);
        leaveThenRelease(PatternThemeTest.screen(R.id.iv_wallpaper_btn), gate, held);
    }

    @Test
    public void leavingDuringDownloadDoesNotCrash() throws Exception {
        ActivityController<? extends Activity> screen = PatternThemeTest.screen(R.id.iv_wallpaper_btn);
        Activity themes = screen.get();
        waitFor(() -> list(themes, R.id.iv_theme_recyclerview).getChildCount() == 2);
        server.stop();
        server = null;
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer held = answering(503, gate);
        list(themes, R.id.iv_theme_recyclerview).getChildAt(0).findViewById(R.id.iv_download_btn).performClick();
        AppRun.idle(500);
        AppRun.next();
        leaveThenRelease(screen, gate, held);
    }

    @Test
    public void adsThatFailToShowStillDownloadAndApply() throws Exception {
        Activity themes = wallpaperScreen();
        FailingAd.give(themes, 0, "adObject");
        downloadFirst(themes);
        waitFor(() -> list(themes, R.id.iv_installed_recyclerview).getChildCount() == 1);
        FailingAd.give(themes, 1, "interstitialAd");
        list(themes, R.id.iv_installed_recyclerview).getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
        waitFor(() -> !prefs.getString("bgg", "").isEmpty());
    }

    @Test
    public void appliedBackgroundShowsOnLockScreens() throws InterruptedException {
        Activity themes = wallpaperScreen();
        downloadFirst(themes);
        waitFor(() -> list(themes, R.id.iv_installed_recyclerview).getChildCount() == 1);
        list(themes, R.id.iv_installed_recyclerview).getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
        AppRun.idle(500);
        String bg = prefs.getString("bgg", "");
        assertFalse(bg.isEmpty());
        assertEquals(bg, prefs.getString("PinLockKeyBg", ""));
        prefs.edit().putBoolean("PinDefaultTheme", false).putBoolean("PatternDefaultTheme", false).commit();
        Activity pin = AppRun.follow(AppRun.launch());
        assertTrue(root(pin).getBackground() instanceof BitmapDrawable);
        prefs.edit().putInt("LockType", 1).commit();
        Activity pattern = AppRun.follow(AppRun.launch());
        assertTrue(root(pattern).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void tappingAppliedBackgroundClearsItsMark() throws InterruptedException {
        Activity themes = wallpaperScreen();
        downloadFirst(themes);
        waitFor(() -> list(themes, R.id.iv_installed_recyclerview).getChildCount() == 1);
        for (boolean marked : new boolean[] {true, false}) {
            list(themes, R.id.iv_installed_recyclerview).getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
            AppRun.idle(1000);
            ImageView mark = list(themes, R.id.iv_installed_recyclerview).getChildAt(0).findViewById(R.id.iv_download_btn);
            assertEquals(marked, !(mark.getDrawable() instanceof GradientDrawable));
        }
    }

    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void galleryPickSetsBackgroundAndCancelStoresNothing() {
        Activity themes = wallpaperScreen();
        ShadowActivity shadow = shadowOf(themes);
        themes.findViewById(R.id.iv_gallary_btn).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(2404, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("bgg"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        themes.findViewById(R.id.iv_gallary_btn).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Set Theme Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getString("bgg", "").isEmpty());
        assertEquals(prefs.getString("bgg", ""), prefs.getString("PinLockKeyBg", ""));
    }

    @Test
    public void leavingBeforeAdAnswersKeepsDownloadsWorking() throws Exception {
        ActivityController<Activity> screen = PatternThemeTest.screen(R.id.iv_wallpaper_btn);
        waitFor(() -> list(screen.get(), R.id.iv_theme_recyclerview).getChildCount() == 2);
        list(screen.get(), R.id.iv_theme_recyclerview).getChildAt(0).findViewById(R.id.iv_download_btn).performClick();
        downloadFirst(AppRun.start(new Intent(screen.pause().stop().destroy().get(), GradientThemeActivity.class)));
    }
}
