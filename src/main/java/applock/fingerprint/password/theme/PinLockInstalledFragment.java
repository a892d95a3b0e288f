/*
 * Lists PIN lock theme previews from external storage in a two-column grid and, when one is
 * tapped, saves the matching key text colour, key background image and key path into AppSettings.
 * Three loaders scan .AppLock/PinTheme/Preview, Theme and Key, each sorted oldest first, and all
 * of them refill one shared items list. A tap first goes through the ad flow: ShowFlagStore
 * decides whether an interstitial is due, and a cached ad is shown or a new one is loaded.
 * applyPinChange then runs after the ad closes or fails. onViewCreated must run before any tap,
 * because it records the screen height, builds the grid and preloads an ad. It also registers with
 * EventBus, so "update" events refresh the grid until onStop unregisters.
 */
package applock.fingerprint.password.theme;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import applock.fingerprint.password.adapter.InstalledItemAdapter;
import applock.fingerprint.password.ads.InterstitialAdHelper;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.binding.FragmentPinLockInstalledBinding;
import applock.fingerprint.password.remote.PinlockItem;
import applock.fingerprint.password.utils.AppSettings;
import applock.fingerprint.password.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the installed PIN lock themes and applies the one the user picks.
 */
public final class PinLockInstalledFragment extends Fragment {
    /**
     * Set in onCreateView; setupList and onMessageEvent reach every view through it, so they must
     * run after inflation.
     */
    private FragmentPinLockInstalledBinding binding;
    /**
     * Holds a preloaded interstitial for the next pick; showAdThenApply stores it when not showing
     * at once, and it is cleared once an ad is shown or fails to show.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private InstalledItemAdapter adapter;
    /**
     * Boxed, so it stays null until onViewCreated sets it; applyPinChange unboxes it, and a null
     * there throws inside its try and skips the rest of the apply.
     */
    private Integer screenHeight;
    /**
     * Created only in onViewCreated when ads are due; while it is null, showAdThenApply does
     * nothing.
     */
    private InterstitialAdHelper adManager;

    /**
     * One list shared by all three loaders: each clears it, refills it and returns this same
     * object, so a list returned earlier, including the adapter's, changes whenever any loader
     * runs.
     */
    private ArrayList<PinlockItem> items = new ArrayList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Lists the files in .AppLock/PinTheme/Key, oldest first.
     */
    private final ArrayList<PinlockItem> loadKeyFiles() {
        items.clear();
        try {
            String appLockPath = new File(Environment.getExternalStorageDirectory(), ".AppLock").getAbsolutePath();
            String pinThemePath = new File(appLockPath, "PinTheme").getAbsolutePath();
            // For example, with external storage at /storage/emulated/0 this is
            // /storage/emulated/0/.AppLock/PinTheme/Key.
            File keyDir = new File(pinThemePath, "Key");
            // A missing directory leaves the list empty rather than failing.
            if (keyDir.isDirectory()) {
                File[] files = keyDir.listFiles();
                Arrays.sort(files, KeyFileComparator.INSTANCE);
                for (File file : files) {
                    // applyPinChange matches these items by getKey() and stores that value as
                    // PinLockKey.
                    items.add(new PinlockItem("", "", -1, "", file.getAbsolutePath()));
                }

            }

        } catch (Exception exception) {
            // Errors are only printed; the caller gets the list as far as it was filled.
            exception.printStackTrace();
        }
        return items;
    }

    /**
     * Lists the files in .AppLock/PinTheme/Preview, oldest first.
     */
    private final ArrayList<PinlockItem> loadPreviewFiles() {
        items.clear();
        try {
            String appLockPath = new File(Environment.getExternalStorageDirectory(), ".AppLock").getAbsolutePath();
            String pinThemePath = new File(appLockPath, "PinTheme").getAbsolutePath();
            File previewDir = new File(pinThemePath, "Preview");
            if (previewDir.isDirectory()) {
                File[] files = previewDir.listFiles();
                Arrays.sort(files, PreviewFileComparator.INSTANCE);
                for (File file : files) {
                    // The adapter's grid is built from these preview items.
                    items.add(new PinlockItem(file.getAbsolutePath(), null, null, null, null ,30 , null));
                }

            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return this.items;
    }

    /**
     * Lists the files in .AppLock/PinTheme/Theme, oldest first.
     */
    private final ArrayList<PinlockItem> loadThemeFiles() {
        items.clear();
        try {
            String appLockPath = new File(Environment.getExternalStorageDirectory(), ".AppLock").getAbsolutePath();
            String pinThemePath = new File(appLockPath, "PinTheme").getAbsolutePath();
            File themeDir = new File(pinThemePath, "Theme");
            if (themeDir.isDirectory()) {
                File[] files = themeDir.listFiles();
                Arrays.sort(files, ThemeFileComparator.INSTANCE);
                for (File file : files) {
                    // applyPinChange reads this path back through getTheme() to load the
                    // bitmap.
                    items.add(new PinlockItem("","",-1, file.getAbsolutePath(),null ,16 , null));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return this.items;
    }

    /**
     * Shows the installed previews in a two-column grid, or a placeholder image when there are none.
     */
    private final void setupList() {
        // The empty check picks placeholder or grid before the adapter exists; the second call at
        // 165 returns the same shared list, refilled.
        if (loadPreviewFiles().isEmpty()) {
            binding.ivNoImage.setVisibility(View.VISIBLE);
            binding.ivInstalledRecyclerview.setVisibility(View.GONE);
        } else {
            binding.ivNoImage.setVisibility(View.GONE);
            binding.ivInstalledRecyclerview.setVisibility(View.VISIBLE);
        }

        Context context = requireContext();
        ArrayList<PinlockItem> list = loadPreviewFiles();
        // The callback implements a Kotlin function type, so it must return Unit; its string
        // argument is the value passed on to applyPinChange.
        final InstalledItemAdapter installedItemAdapter = new InstalledItemAdapter(context, list, new Function1<String, Unit>() {

            @Override
            public Unit invoke(final String keyPath) {
                FragmentActivity activity = PinLockInstalledFragment.this.requireActivity();
                ShowFlagStore flagStore = new ShowFlagStore(activity);
                // With ads due and one cached, it is shown and the pick is applied from its onAdDismissedFullScreenContent()
                // callback. With none cached, one is loaded and shown first. With no ads due, the
                // pick is applied at once.
                if (flagStore.needsToShow()) {
                    if (PinLockInstalledFragment.this.interstitialAd != null) {
                        com.google.android.gms.ads.interstitial.InterstitialAd pendingAd = PinLockInstalledFragment.this.interstitialAd;
                        if (pendingAd != null) {
                            // The cached ad is shown first, and the callback below is attached to
                            // that same object right after.
                            pendingAd.show(PinLockInstalledFragment.this.requireActivity());
                        }
                        com.google.android.gms.ads.interstitial.InterstitialAd ad = PinLockInstalledFragment.this.interstitialAd;
                        if (ad != null) {
                            // onAdShowedFullScreenContent() drops the used ad and preloads the next one without showing it,
                            // so a later pick can use it.
                            ad.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    applyPinChange(keyPath);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // Dropping the failed ad means the next pick takes the branch
                                    // that loads a fresh one.
                                    PinLockInstalledFragment.this.interstitialAd = null;
                                    applyPinChange(keyPath);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    PinLockInstalledFragment.this.interstitialAd = null;
                                    showAdThenApply(false, "");
                                }
                            });
                        }
                    } else {
                        // No cached ad, so one is loaded and shown, and the pick is applied after
                        // it.
                        showAdThenApply(true, keyPath);
                    }
                } else {
                    applyPinChange(keyPath);
                }
                return Unit.INSTANCE;
            }
        });
        this.adapter = installedItemAdapter;

        binding.ivInstalledRecyclerview.setAdapter(adapter);

        binding.ivInstalledRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

        /**
         * Loads an interstitial ad. With showNow set it is shown at once and keyPath is applied
         * afterwards; otherwise the loaded ad is kept for the next pick.
         */
        private final void showAdThenApply(final boolean showNow, final String keyPath) {
            // Copied to a local before the null check; with no helper, nothing loads and a showNow
            // pick is not applied here.
            InterstitialAdHelper adManager = this.adManager;
            if (adManager != null) {
                FragmentActivity activity = requireActivity();
                adManager.loadAd(activity, new InterstitialAdHelper.InterstitialAdCallback() {
                    @Override
                    public void onAdClosed() {
                        if (showNow) {
                            applyPinChange(keyPath);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        // A failed load still applies a pending pick.
                        if (showNow) {
                            applyPinChange(keyPath);
                        }
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // isAdded() guards requireActivity(), which throws once the fragment is
                        // detached; in that case the ad is kept for a later pick instead of shown.
                        if (showNow && isAdded()) {
                            ad.show(requireActivity());
                        } else {
                            PinLockInstalledFragment.this.interstitialAd = ad;
                        }
                    }
                });
            }
        }

        /**
         * Stores the text colour, key background and key image that belong to the picked preview.
         */
        private void applyPinChange(String keyPath) {
            try {
                // First pass: each key item from AppSettings whose theme contains the picked
                // file's name sets TextKeyColor, so when several match, the last one's colour
                // stays.
                ArrayList<PinlockItem> keyItems = AppSettings.INSTANCE.getKeyItems(requireContext());
                int size = keyItems.size();
                for (int i = 0; i < size; i++) {
                    String themeName = keyItems.get(i).getTheme();
                    // Only the file name is compared: /x/Preview/rose.jpg gives rose.jpg, which is
                    // found inside /x/Theme/rose.jpg and also inside /x/Theme/darkrose.jpg,
                    // because contains is a case-sensitive substring test.
                    String name = new File(keyPath).getName();
                    if (StringsKt.contains(themeName, name, false)) {
                        AppSettings.INSTANCE.putString(requireContext(), "TextKeyColor", keyItems.get(i).getKeyColor());
                    }
                }
                // Second pass over theme files; loadThemeFiles runs again on each step, rescanning
                // the directory and refilling the shared list every time.
                int themeFileCount = loadThemeFiles().size();
                for (int i = 0; i < themeFileCount; i++) {
                    String themeName = loadThemeFiles().get(i).getTheme();
                    String name = new File(keyPath).getName();
                    if (StringsKt.contains(themeName, name, false)) {
                        ContentResolver contentResolver = requireContext().getContentResolver();
                        Bitmap bitmap = AppUtilsKt.loadBitmap(contentResolver,
                                Uri.fromFile(new File(loadThemeFiles().get(i).getTheme())));
                        int height = this.screenHeight;
                        // Scaled to a square whose side is the screen height, for example 2340 by
                        // 2340 on a 2340-pixel-tall display, whatever the source's aspect ratio.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, height, height, false);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 100, then Base64, turns the bitmap into a string that
                        // AppSettings can store under PinLockKeyBg.
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        // PinDefaultTheme is cleared only when a theme image matched.
                        AppSettings.INSTANCE.putBoolean(requireContext(), "PinDefaultTheme", false);
                        AppSettings.INSTANCE.putString(requireContext(), "PinLockKeyBg", encodedImage);
                    }
                }
                // Third pass stores the matching key file's path as PinLockKey; the earlier
                // settings are already written, so a throw here leaves them changed.
                int keyFileCount = loadKeyFiles().size();
                for (int i = 0; i < keyFileCount; i++) {
                    String keyName = loadKeyFiles().get(i).getKey();
                    String name = new File(keyPath).getName();
                    if (StringsKt.contains(keyName, name, false)) {
                        AppSettings.INSTANCE.putString(requireContext(), "PinLockKey", loadKeyFiles().get(i).getKey());
                    }
                }
                // The toast appears only when all three passes finish without throwing; any
                // exception skips it and is only printed.
                Toast.makeText(requireContext(), "Pin Change Successfully",Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPinLockInstalledBinding inflated = FragmentPinLockInstalledBinding.inflate(getLayoutInflater(), container, false);
        binding = inflated;
        return inflated.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregisters before super so no "update" event arrives after this point; it pairs with
        // the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onStop, so "update" events are delivered only between
        // these two callbacks.
        EventBus.getDefault().register(this);

        // Screen height is used as the size of the key background image
        Resources resources = requireContext().getResources();
        screenHeight = resources.getDisplayMetrics().heightPixels;

        // Taps on the grid rely on screenHeight, which is set just above.
        setupList();

        FragmentActivity activity = requireActivity();
        // With ads due, the helper is created and an ad is preloaded without being shown, so the
        // first pick can show it at once.
        if (new ShowFlagStore(activity).needsToShow()) {
            adManager = new InterstitialAdHelper();
            showAdThenApply(false, "");
        }
    }

    /**
     * Reloads the installed previews when an "update" event is posted.
     */
    @Subscribe
    public final void onMessageEvent(String event) {
        if ("update".equals(event)) {
            // Re-lists previews; an empty folder brings back the placeholder and leaves the
            // adapter untouched.
            if (loadPreviewFiles().isEmpty()) {
                binding.ivNoImage.setVisibility(View.VISIBLE);
                binding.ivInstalledRecyclerview.setVisibility(View.GONE);
            } else {
                binding.ivNoImage.setVisibility(View.GONE);
                binding.ivInstalledRecyclerview.setVisibility(View.VISIBLE);

                InstalledItemAdapter installedAdapter = this.adapter;
                if (installedAdapter != null) {
                    // Passes the shared items list that loadPreviewFiles has just refilled.
                    installedAdapter.updateList(loadPreviewFiles());
                }
            }
        }
    }
}
