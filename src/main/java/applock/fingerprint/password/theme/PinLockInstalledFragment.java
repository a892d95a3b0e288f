package applock.fingerprint.password.theme;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
    private FragmentPinLockInstalledBinding binding;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private InstalledItemAdapter adapter;
    private Integer screenHeight;
    private InterstitialAdHelper adManager;

    private ArrayList<PinlockItem> items = new ArrayList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            FragmentActivity activity = (FragmentActivity) context;
        }
    }

    /**
     * Lists the files in .AppLock/PinTheme/Key, oldest first.
     */
    private final ArrayList<PinlockItem> loadKeyFiles() {
        items.clear();
        try {
            String path = new File(Environment.getExternalStorageDirectory(), ".AppLock").getAbsolutePath();
            String path2 = new File(path, "PinTheme").getAbsolutePath();
            File path3 = new File(path2, "Key");
            if (path3.isDirectory()) {
                File[] files = path3.listFiles();
                // Sorts ascending by lastModified; files with equal timestamps keep their
                // listFiles order because object sorting is stable.
                Arrays.sort(files, KeyFileComparator.INSTANCE);
                for (File file : files) {
                    items.add(new PinlockItem("", "", -1, "", file.getAbsolutePath()));
                }

            }

        } catch (Exception exception) {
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
            String path = new File(Environment.getExternalStorageDirectory(), ".AppLock").getAbsolutePath();
            String path2 = new File(path, "PinTheme").getAbsolutePath();
            File path3 = new File(path2, "Preview");
            if (path3.isDirectory()) {
                File[] files = path3.listFiles();
                Arrays.sort(files, PreviewFileComparator.INSTANCE);
                for (File file : files) {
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
            String path = new File(Environment.getExternalStorageDirectory(), ".AppLock").getAbsolutePath();
            String path2 = new File(path, "PinTheme").getAbsolutePath();
            File path3 = new File(path2, "Theme");
            if (path3.isDirectory()) {
                File[] files = path3.listFiles();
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
        // This call only decides visibility; the list is loaded again below for the adapter.
        if (loadPreviewFiles().isEmpty()) {
            FragmentPinLockInstalledBinding bindingVar = binding;
            ImageView imageView2 = bindingVar.ivNoImage;
            imageView2.setVisibility(View.VISIBLE);

            FragmentPinLockInstalledBinding bindingVar2 = binding;
            RecyclerView recyclerView = bindingVar2.ivInstalledRecyclerview;
            recyclerView.setVisibility(View.GONE);
        } else {
            FragmentPinLockInstalledBinding bindingVar = binding;
            ImageView imageView2 = bindingVar.ivNoImage;
            imageView2.setVisibility(View.GONE);

            FragmentPinLockInstalledBinding bindingVar2 = binding;
            RecyclerView recyclerView = bindingVar2.ivInstalledRecyclerview;
            recyclerView.setVisibility(View.VISIBLE);
        }

        Context context = requireContext();
        ArrayList<PinlockItem> list = loadPreviewFiles();
        // The adapter is handed the shared items list itself, so loadKeyFiles and loadThemeFiles
        // in applyPinChange refill the list it holds.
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
                        showAdThenApply(true, keyPath);
                    }
                } else {
                    applyPinChange(keyPath);
                }
                return Unit.INSTANCE;
            }
        });
        this.adapter = installedItemAdapter;

        FragmentPinLockInstalledBinding binding = this.binding;
        RecyclerView recyclerView = binding.ivInstalledRecyclerview;
        recyclerView.setAdapter(adapter);

        FragmentPinLockInstalledBinding binding2 = this.binding;
        RecyclerView recyclerView2 = binding2.ivInstalledRecyclerview;
        FragmentActivity m = getActivity();
        recyclerView2.setLayoutManager(new GridLayoutManager(m, 2));
    }

        /**
         * Loads an interstitial ad. With showNow set it is shown at once and keyPath is applied
         * afterwards; otherwise the loaded ad is kept for the next pick.
         */
        private final void showAdThenApply(final boolean showNow, final String keyPath) {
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
                AppSettings appSettings = AppSettings.INSTANCE;
                Context contextY1 = requireContext();
                ArrayList<PinlockItem> itemsKey = appSettings.getKeyItems(contextY1);
                int size = itemsKey.size();
                for (int i3 = 0; i3 < size; i3++) {
                    String themeName = itemsKey.get(i3).getTheme();
                    String name = new File(keyPath).getName();
                    if (StringsKt.contains(themeName, name, false)) {
                        AppSettings appSettings2 = AppSettings.INSTANCE;
                        Context contextY12 = requireContext();
                        appSettings2.putString(contextY12, "TextKeyColor", itemsKey.get(i3).getKeyColor());
                    }
                }
                // Each loadThemeFiles() call lists the folder again into the shared list.
                int size2 = loadThemeFiles().size();
                for (int i4 = 0; i4 < size2; i4++) {
                    String themeName = loadThemeFiles().get(i4).getTheme();
                    String name = new File(keyPath).getName();
                    if (StringsKt.contains(themeName, name, false)) {
                        Context contextY13 = requireContext();
                        ContentResolver contentResolver = contextY13.getContentResolver();
                        Bitmap bitmap = AppUtilsKt.loadBitmap(contentResolver,
                                Uri.fromFile(new File(loadThemeFiles().get(i4).getTheme())));
                        int height = this.screenHeight;
                        Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmap, height, height, false);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 100 is then Base64 encoded with DEFAULT flags, which
                        // wrap lines, so the bitmap can be stored as a string.
                        bitmapCreateScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        String strEncodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        AppSettings appSettings3 = AppSettings.INSTANCE;
                        Context contextY16 = requireContext();
                        // Clears the default-theme flag so the stored background is used.
                        appSettings3.putBoolean(contextY16, "PinDefaultTheme", false);
                        Context contextY17 = requireContext();
                        appSettings3.putString(contextY17, "PinLockKeyBg", strEncodeToString);
                    }
                }
                int size3 = loadKeyFiles().size();
                for (int i5 = 0; i5 < size3; i5++) {
                    String keyName = loadKeyFiles().get(i5).getKey();
                    String name = new File(keyPath).getName();
                    if (StringsKt.contains(keyName, name, false)) {
                        AppSettings appSettings4 = AppSettings.INSTANCE;
                        Context contextY18 = requireContext();
                        appSettings4.putString(contextY18, "PinLockKey", loadKeyFiles().get(i5).getKey());
                    }
                }
                // Shown even when no file matched the picked name.
                Toast.makeText(requireContext(), "Pin Change Successfully",Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for setupList and onMessageEvent, which read its views.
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
        // Registering here, after the view exists, means onMessageEvent can always reach the
        // binding's views.
        EventBus.getDefault().register(this);

        // Screen height is used as the size of the key background image
        Resources resources = requireContext().getResources();
        // Must be set before any pick is applied; applyPinChange unboxes it for the scaled size.
        screenHeight = resources.getDisplayMetrics().heightPixels;

        setupList();

        FragmentActivity activity = requireActivity();
        if (new ShowFlagStore(activity).needsToShow()) {
            adManager = new InterstitialAdHelper();
            // Preloads an ad without showing it, so the first pick can show it straight away.
            showAdThenApply(false, "");
        }
    }

    /**
     * Reloads the installed previews when an "update" event is posted.
     */
    @Subscribe
    public final void onMessageEvent(String event) {
        // Any other string event is ignored.
        if ("update".equals(event)) {
            if (loadPreviewFiles().isEmpty()) {
                FragmentPinLockInstalledBinding bindingVar = binding;
                ImageView imageView2 = bindingVar.ivNoImage;
                imageView2.setVisibility(View.VISIBLE);

                FragmentPinLockInstalledBinding bindingVar2 = binding;
                RecyclerView recyclerView = bindingVar2.ivInstalledRecyclerview;
                recyclerView.setVisibility(View.GONE);
            } else {
                FragmentPinLockInstalledBinding bindingVar = binding;
                ImageView imageView2 = bindingVar.ivNoImage;
                imageView2.setVisibility(View.GONE);

                FragmentPinLockInstalledBinding bindingVar2 = binding;
                RecyclerView recyclerView = bindingVar2.ivInstalledRecyclerview;
                recyclerView.setVisibility(View.VISIBLE);

                InstalledItemAdapter installedAdapter = this.adapter;
                if (installedAdapter != null) {
                    // Refreshes the adapter only when previews exist; an empty folder just shows
                    // the placeholder.
                    installedAdapter.updateList(loadPreviewFiles());
                }
            }
        }
    }
}
