/*
 * Tests the pattern-theme screen opened from the main screen. A local ThemeServer, started before
 * and stopped after each test, serves the theme list and files. The Feature tab downloads a theme
 * into external storage under .AppLock/<theme>/<folder>/<index>.png, which file() builds, and the
 * Installed tab applies or clears it, writing keys such as "bgg", "Key" and "SelectedTheme" to
 * "app_center". Requests and downloads finish on other threads, so await() alternates idling with
 * sleeping until a condition holds. Some tests stop the server early or leave the screen mid-chain
 * to check failures and late replies.
 */
package applock.fingerprint.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.activity.PatternActivity;
import applock.fingerprint.password.activity.PatternThemeActivity;
import applock.fingerprint.password.theme.ThemeFragment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServer;

/** Pattern themes: main screen -> pattern-theme button -> Feature (download) and Installed (apply) tabs. */
@RunWith(RobolectricTestRunner.class)
public class PatternThemeTest {
    static ThemeServer server;

    @Before
    public void startServer() throws Exception {
        server = serve();
    }

    /** The stand-in on the port the app's setting names. */
    static ThemeServer serve() throws Exception {
        return ThemeServer.start(8321, new File("stubs/themeserver/files"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static SharedPreferences prefs() {
        // The same preferences file the theme screens write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_center", 0);
    }

    /** The main screen of a returning PIN user, then the theme button. */
    static Activity open(int button) {
        // Clicks the button on a fresh main screen, then AppRun.next() creates the activity it
        // started.
        AppRun.mainScreen().findViewById(button).performClick();
        return AppRun.next();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms idle and 100 ms sleep, about 20 seconds; the final assert
        // turns a timeout into a failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppRun.idle(100);
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The page of tab i (0 Feature, 1 Installed). */
    static View tab(Activity activity, int i) {
        // Fragments are taken by index in the manager's order, 0 the Feature tab and 1 Installed,
        // so both must already be added.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(i).getView();
    }

    static RecyclerView grid(Activity activity, int i, int id) {
        return tab(activity, i).findViewById(id);
    }

    /** Taps an item's download on the Feature tab and waits for the chain's end (its button hidden). */
    static View download(Activity activity, int position) throws InterruptedException {
        RecyclerView grid = grid(activity, 0, R.id.iv_theme_recyclerview);
        // The list comes from the server, so the adapter and a bound holder at position are
        // awaited before the click.
        await(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(position) != null);
        View button = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_download_btn);
        button.performClick();
        // The button going GONE marks the chain's end; the same button view is returned for
        // further checks.
        await(() -> button.getVisibility() == View.GONE);
        return button;
    }

    /** The screen a main-screen button opens, kept as a controller so a test can stop it or leave it. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> screen(int button) throws Exception {
        AppRun.mainScreen().findViewById(button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Unlike open(), the started intent is built into a controller so the test drives the
        // lifecycle; setup() runs create, start and resume.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Taps item 0's download and leaves the screen; with adAnswered the ad stand-in's failed load comes first. */
    static Activity tapDownloadAndLeave(int button, boolean adAnswered) throws Exception {
        ActivityController<Activity> screen = screen(button);
        RecyclerView grid = grid(screen.get(), 0, R.id.iv_theme_recyclerview);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download_btn).performClick();
        if (adAnswered) {
            // With adAnswered, one idle runs the ad's failed load, which starts the download
            // before the screen goes; without it the screen is left with the ad still pending.
            AppRun.idle(0); // the failed load starts the download
        }
        // Runs the screen to destroyed and returns the activity, which callers still use as a
        // Context for a new intent.
        return screen.pause().stop().destroy().get();
    }

    /** Leaves the screen once the download has started, before any file arrives, and lets the chain end. */
    static void leaveDuringDownload(int button, String theme) throws Exception {
        tapDownloadAndLeave(button, true);
        // Bytes in the first Key file show the download went on after the screen was gone; the
        // sleep and idle let the rest of the chain finish.
        await(() -> file(theme, "Key", 1).length() > 0);
        Thread.sleep(300);
        AppRun.idle(100);
    }

    static File file(String theme, String folder, int index) {
        // e.g. file("PatternTheme", "Key", 1) is .AppLock/PatternTheme/Key/1.png under external
        // storage.
        return new File(Environment.getExternalStorageDirectory(), ".AppLock/" + theme + "/" + folder + "/" + index + ".png");
    }

    @Test
    public void featureTabListsServerThemes() throws Exception {
        Activity activity = open(R.id.iv_pattern_theme_btn);
        assertTrue(activity instanceof PatternThemeActivity);
        RecyclerView grid = grid(activity, 0, R.id.iv_theme_recyclerview);
        await(() -> grid.getAdapter() != null);
        // The served list is expected to hold two themes.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void offlineShowsNoInternetImage() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the screen show offline without a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = open(R.id.iv_pattern_theme_btn);
        assertEquals(View.VISIBLE, tab(offline, 0).findViewById(R.id.iv_no_internet_image).getVisibility());
        assertEquals(View.GONE, grid(offline, 0, R.id.iv_theme_recyclerview).getVisibility());
    }

    @Test
    public void failedRequestHidesGrid() throws Exception {
        // With the server down the request fails: the grid stays hidden with no adapter, the
        // loading view goes and the no-internet image shows.
        server.stop();
        Activity activity = open(R.id.iv_pattern_theme_btn);
        await(() -> tab(activity, 0).findViewById(R.id.iv_no_internet_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid(activity, 0, R.id.iv_theme_recyclerview).getVisibility());
        assertEquals(null, grid(activity, 0, R.id.iv_theme_recyclerview).getAdapter());
        assertEquals(View.GONE, tab(activity, 0).findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void leavingBeforeThemesArriveDoesNotCrash() throws Exception {
        server.stop();
        // The latch holds back the 200 answer until the screen is gone; releasing it then checks a
        // late reply to a destroyed screen does not crash.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer held = WallpaperThemeTest.answering(200, gate);
        WallpaperThemeTest.leaveThenRelease(screen(R.id.iv_pattern_theme_btn), gate, held);
    }

    @Test
    public void leavingDuringDownloadStillSavesFiles() throws Exception {
        leaveDuringDownload(R.id.iv_pattern_theme_btn, "PatternTheme");
        // A non-empty Theme file shows the download completed though the screen was left.
        assertTrue(file("PatternTheme", "Theme", 1).length() > 0);
    }

    @Test
    public void leavingBeforeAdAnswersKeepsDownloadsWorking() throws Exception {
        Activity left = tapDownloadAndLeave(R.id.iv_pattern_theme_btn, false);
        // A new screen started from the destroyed one's context must still download item 0 to the
        // end.
        download(AppRun.start(new Intent(left, PatternThemeActivity.class)), 0);
    }

    @Test
    public void installedTabRefreshesAfterScreenReturns() throws Exception {
        ActivityController<Activity> screen = screen(R.id.iv_pattern_theme_btn);
        // A full leave-and-return cycle before the download; the Installed tab must still list the
        // new theme afterwards.
        screen.pause().stop().restart().start().resume();
        download(screen.get(), 0);
        assertEquals(1, grid(screen.get(), 1, R.id.iv_installed_recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void downloadSavesFilesAndInstalledTabListsIt() throws Exception {
        Activity activity = open(R.id.iv_pattern_theme_btn);
        download(activity, 0);
        // One file per folder, index 1 for the first theme.
        for (String folder : new String[] {"Preview", "Theme", "Key"}) {
            assertTrue(folder, file("PatternTheme", folder, 1).length() > 0);
        }
        assertEquals(1, grid(activity, 1, R.id.iv_installed_recyclerview).getAdapter().getItemCount());
        // Opened again, the downloaded theme says it is installed.
        activity.finish();
        activity = AppRun.start(new android.content.Intent(activity, PatternThemeActivity.class));
        RecyclerView grid = grid(activity, 0, R.id.iv_theme_recyclerview);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
        assertEquals("Already this theme installed Please Check", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingInstalledThemeSetsPatternBackground() throws Exception {
        Activity activity = open(R.id.iv_pattern_theme_btn);
        download(activity, 0);
        RecyclerView installed = grid(activity, 1, R.id.iv_installed_recyclerview);
        await(() -> installed.findViewHolderForAdapterPosition(0) != null);
        installed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
        // "bgg" being set marks the apply as done; applying also turns the default pattern theme
        // off.
        await(() -> !prefs().getString("bgg", "").isEmpty());
        assertFalse(prefs().getBoolean("PatternDefaultTheme", true));
        // The user switches to the pattern lock; the next start shows the theme's background.
        prefs().edit().putInt("LockType", 1).commit();
        // With LockType 1 the next launch goes to PatternActivity, whose root takes the theme
        // background as a BitmapDrawable.
        Activity lock = AppRun.follow(AppRun.launch());
        assertTrue(lock instanceof PatternActivity);
        View root = ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getBackground() instanceof BitmapDrawable);
        // Its dots show the theme's key image; with the default theme switched on again they don't.
        String key = prefs().getString("Key", "");
        assertTrue(key.endsWith("Key/1.png"));
        for (boolean defaultTheme : new boolean[] {false, true}) {
            prefs().edit().putBoolean("PatternDefaultTheme", defaultTheme).commit();
            View dots = AppRun.follow(AppRun.launch()).findViewById(R.id.iv_pattern_lock);
            // Laid out to 900×900 so the view has a size to draw; the shadow canvas description
            // lists what was drawn, and contains the key path only when the default theme is off.
            dots.layout(0, 0, 900, 900);
            Canvas canvas = new Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888));
            dots.draw(canvas);
            assertEquals(!defaultTheme, shadowOf(canvas).getDescription().contains(key));
        }
    }

    /** Taps the first Installed row twice (apply, then clear); true while each tap leaves the row marked selected. */
    static boolean[] applyThenClear(Activity activity) throws InterruptedException {
        RecyclerView installed = grid(activity, 1, R.id.iv_installed_recyclerview);
        // marked[i] holds the row's state after the i-th tap.
        boolean[] marked = new boolean[2];
        for (int i = 0; i < 2; i++) {
            await(() -> installed.findViewHolderForAdapterPosition(0) != null);
            installed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
            // A second of idle lets the apply or clear and the list refresh finish before the row
            // is read again.
            AppRun.idle(1000);
            // The holder is fetched again because the refresh can rebind or replace the row view.
            await(() -> installed.findViewHolderForAdapterPosition(0) != null);
            View mark = installed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download_btn);
            // A GradientDrawable on the mark is the unselected look; anything else counts as
            // selected.
            marked[i] = !(((ImageView) mark).getDrawable() instanceof GradientDrawable);
        }
        return marked;
    }

    @Test
    public void tappingAppliedThemeClearsIt() throws Exception {
        Activity activity = open(R.id.iv_pattern_theme_btn);
        download(activity, 0);
        boolean[] marked = applyThenClear(activity);
        assertTrue(marked[0]);
        assertFalse(marked[1]);
        // After the clearing tap, SelectedTheme is empty.
        assertEquals("", prefs().getString("SelectedTheme", ""));
    }

    @Test
    public void adFailingToShowStillAppliesTheme() throws Exception {
        Activity activity = open(R.id.iv_pattern_theme_btn);
        download(activity, 0);
        // Index 1 is the Installed tab's ThemeFragment; its interstitial reference is read after
        // the tap.
        ThemeFragment installed = (ThemeFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(1);
        // Gives the activity an ad that fails to show; the theme must still apply and the
        // fragment's ad reference ends up null.
        WallpaperThemeTest.FailingAd.give(activity, 1, "interstitialAd");
        RecyclerView grid = grid(activity, 1, R.id.iv_installed_recyclerview);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_theme_image).performClick();
        await(() -> !prefs().getString("bgg", "").isEmpty());
        assertNull(ThemeFragment.getInterstitialAd(installed));
    }
}
