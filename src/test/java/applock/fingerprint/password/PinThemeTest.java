/*
 * Drives the PIN-theme screen, opened from the main screen's PIN-theme button, against a local
 * theme server started before each test and stopped after it. It reuses PatternThemeTest's helpers
 * to open the screen, wait on lists, download a grid item and inspect saved files. The tests check
 * several things: two listed themes, the offline image, and files written to three folders. They
 * also cover the recorded key item, applying an installed theme and seeing it on the PIN lock, and
 * clearing an applied theme. Leaving mid-download, before theme data or an ad answers, and ads
 * that fail to show are covered too.
 */
package applock.fingerprint.password;

import static applock.fingerprint.password.PatternThemeTest.await;
import static applock.fingerprint.password.PatternThemeTest.download;
import static applock.fingerprint.password.PatternThemeTest.grid;
import static applock.fingerprint.password.PatternThemeTest.open;
import static applock.fingerprint.password.PatternThemeTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.activity.PinLockActivity;
import applock.fingerprint.password.activity.PinThemeActivity;
import applock.fingerprint.password.remote.PinlockItem;
import applock.fingerprint.password.utils.AppSettings;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import themeserver.ThemeServer;

/** PIN themes: main screen -> PIN-theme button -> Feature (download) and Installed (apply) tabs. */
@RunWith(RobolectricTestRunner.class)
public class PinThemeTest {
    /**
     * Started fresh in startServer and stopped in stopServer so no test sees another's server; a
     * test may stop it early, as leavingBeforeThemesArriveDoesNotCrash does.
     */
    private ThemeServer server;

    @Before
    public void startServer() throws Exception {
        server = PatternThemeTest.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void featureTabListsServerThemes() throws Exception {
        Activity activity = open(R.id.iv_pin_theme_btn);
        assertTrue(activity instanceof PinThemeActivity);
        // Tab 0 is the Feature tab. Its grid is filled asynchronously, so the item count is read
        // only after await sees an adapter.
        RecyclerView grid = grid(activity, 0, R.id.iv_theme_recyclerview);
        await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void offlineShowsNoInternetImage() {
        // A null active network makes the screen see no connection, so the Feature tab shows its
        // no-internet image and hides the grid.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity activity = open(R.id.iv_pin_theme_btn);
        assertEquals(View.VISIBLE, PatternThemeTest.tab(activity, 0).findViewById(R.id.iv_no_internet_image).getVisibility());
        assertEquals(View.GONE, grid(activity, 0, R.id.iv_theme_recyclerview).getVisibility());
    }

    @Test
    public void downloadSavesFilesRecordsItemAndInstalledTabListsIt() throws Exception {
        Activity activity = open(R.id.iv_pin_theme_btn);
        // Downloading position 1 of the Feature grid is expected to save its files under theme
        // number 2 in each folder.
        download(activity, 1);
        // Each of the Preview, Theme and Key folders must hold a non-empty file; a missing one
        // fails with the folder name as the message.
        for (String folder : new String[] {"Preview", "Theme", "Key"}) {
            assertTrue(folder, PatternThemeTest.file("PinTheme", folder, 2).length() > 0);
        }
        // The download also records one PinlockItem in AppSettings; its key color black is what
        // applying later writes as the PIN text color.
        List<PinlockItem> items = AppSettings.INSTANCE.getKeyItems(activity);
        assertEquals(1, items.size());
        assertEquals("black", items.get(0).getKeyColor());
        // Tab 1 is the Installed tab, which lists the one recorded item.
        assertEquals(1, grid(activity, 1, R.id.iv_installed_recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void applyingInstalledThemeStylesPinLock() throws Exception {
        Activity activity = open(R.id.iv_pin_theme_btn);
        download(activity, 1);
        RecyclerView installed = grid(activity, 1, R.id.iv_installed_recyclerview);
        // Waits until the Installed grid has bound its first row before clicking that row's image.
        await(() -> installed.findViewHolderForAdapterPosition(0) != null);
        installed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
        // Applying finishes asynchronously. PinLockKeyBg being non-empty is taken as the sign it
        // is done, so the other prefs are read only after it.
        await(() -> !prefs().getString("PinLockKeyBg", "").isEmpty());
        assertFalse(prefs().getBoolean("PinDefaultTheme", true));
        assertEquals("black", prefs().getString("TextKeyColor", ""));
        // PinLockKey must hold the absolute path of the downloaded Key file.
        assertEquals(PatternThemeTest.file("PinTheme", "Key", 2).getAbsolutePath(), prefs().getString("PinLockKey", ""));
        // A fresh start with these prefs must land on the PIN lock styled by the theme: a bitmap
        // background on the root view, bitmap key backgrounds and black PIN text.
        Activity lock = AppRun.follow(AppRun.launch());
        assertTrue(lock instanceof PinLockActivity);
        assertTrue(((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0).getBackground() instanceof BitmapDrawable);
        assertTrue(lock.findViewById(R.id.button0).getBackground() instanceof BitmapDrawable);
        assertEquals(Color.BLACK, ((TextView) lock.findViewById(R.id.iv_pin0)).getCurrentTextColor());
    }

    @Test
    public void tappingAppliedThemeClearsIt() throws Exception {
        Activity activity = open(R.id.iv_pin_theme_btn);
        download(activity, 1);
        // applyThenClear reports whether the item was marked after the first tap and after the
        // second. True then false means tapping the applied theme clears it, leaving SelectedTheme
        // empty.
        boolean[] marked = PatternThemeTest.applyThenClear(activity);
        assertTrue(marked[0]);
        assertFalse(marked[1]);
        assertEquals("", prefs().getString("SelectedTheme", ""));
    }

    @Test
    public void leavingDuringDownloadStillRecordsTheme() throws Exception {
        // The theme must still be recorded even though the screen was left while the download ran.
        PatternThemeTest.leaveDuringDownload(R.id.iv_pin_theme_btn, "PinTheme");
        assertEquals(1, AppSettings.INSTANCE.getKeyItems(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void leavingBeforeThemesArriveDoesNotCrash() throws Exception {
        // The regular server is stopped and replaced by one that answers 200 only once the latch
        // opens. This lets the screen be left before any theme data arrives; leaveThenRelease then
        // opens the latch and the late answer must not crash.
        server.stop();
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer held = WallpaperThemeTest.answering(200, gate);
        WallpaperThemeTest.leaveThenRelease(PatternThemeTest.screen(R.id.iv_pin_theme_btn), gate, held);
    }

    @Test
    public void adsThatFailToShowStillDownloadAndApply() throws Exception {
        Activity activity = open(R.id.iv_pin_theme_btn);
        // FailingAd replaces the interstitial on tab 0 before downloading and on tab 1 before
        // applying; both steps must still complete.
        WallpaperThemeTest.FailingAd.give(activity, 0, "interstitialAd");
        download(activity, 1);
        WallpaperThemeTest.FailingAd.give(activity, 1, "interstitialAd");
        RecyclerView installed = grid(activity, 1, R.id.iv_installed_recyclerview);
        await(() -> installed.findViewHolderForAdapterPosition(0) != null);
        installed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
        await(() -> !prefs().getString("PinLockKeyBg", "").isEmpty());
    }

    @Test
    public void leavingBeforeAdAnswersKeepsDownloadsWorking() throws Exception {
        // The first screen is left before its ad answers; a new PinThemeActivity started
        // afterwards must still download the item at position 0.
        Activity left = PatternThemeTest.tapDownloadAndLeave(R.id.iv_pin_theme_btn, false);
        download(AppRun.start(new Intent(left, PinThemeActivity.class)), 0);
    }
}
