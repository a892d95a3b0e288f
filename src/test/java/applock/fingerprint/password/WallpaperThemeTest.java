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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServer;

/** Wallpaper themes (issue 8): from the app's start through the PIN lock and the main screen's wallpaper button. */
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
}
