/*
 * Lists the pattern-lock previews found under .AppLock/PatternTheme/Preview on external storage in
 * a two-column grid and, when one is tapped, applies the matching full image from the Theme folder
 * and the matching file from the Key folder. A tap goes through OnSelectHandler, which may show an
 * interstitial ad first and applies the theme after the ad closes or fails. Applying scales the
 * image to a square of screen height, stores it Base64-encoded in AppSettings and records the key
 * path. The three loaders share one list, and EventBus "update" messages, received between onStart
 * and onStop, refresh the grid.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import applock.fingerprint.password.adapter.InstalledThemeAdapter;
import applock.fingerprint.password.ads.InterstitialAdHelper;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.binding.ThemeListBinding;
import applock.fingerprint.password.remote.PatternItem;
import applock.fingerprint.password.utils.AppSettings;
import applock.fingerprint.password.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

public final class ThemeFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; setupThemeList and onMessageEvent read it within that span.
     */
    private ThemeListBinding binding;
    /**
     * One buffer shared by all three loaders: each clears and refills this same list and returns
     * it, so any reference from an earlier load, including the one handed to the adapter, is
     * overwritten by the next load.
     */
    private ArrayList<PatternItem> themeItems;

    /**
     * Set from the display height in onViewCreated before the list is built; applySelectedTheme unboxes it,
     * so it must be set before a theme is applied.
     */
    private Integer screenHeight;

    /**
     * Created by setupThemeList and null before it, which is why onMessageEvent checks it before
     * pushing a new list.
     */
    private InstalledThemeAdapter adapter;
    /**
     * Ad preloaded ahead of a tap; null while none is ready, and set back to null once it has been
     * shown or has failed to show.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private InterstitialAdHelper adHelper;

    public ThemeFragment() {
        this.themeItems = new ArrayList<>();
    }

    /**
     * Static bridges through which OnSelectHandler reads and writes the ad field, requests an ad
     * and applies a theme.
     */
    public static final com.google.android.gms.ads.interstitial.InterstitialAd getInterstitialAd(ThemeFragment themeFragment) {
        return themeFragment.interstitialAd;
    }

    public static final void requestInterstitialAd(ThemeFragment themeFragment, boolean showNow, String path) {
        themeFragment.loadInterstitialAd(showNow, path);
    }

    public static final void setInterstitialAd(ThemeFragment themeFragment, com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        themeFragment.interstitialAd = ad;
    }

    public static final void applyTheme(ThemeFragment themeFragment, String path) {
        themeFragment.applySelectedTheme(path);
    }

    /**
     * Builds one item per file in the Key folder, oldest first.
     */
    private final ArrayList<PatternItem> loadKeyThemes() {
        themeItems.clear();
        try{
            // The folder path is rebuilt on every call as external
            // storage/.AppLock/PatternTheme/Key; the Preview and Theme loaders differ only in the
            // last segment.
            File sdcard = Environment.getExternalStorageDirectory();
            String appLockFolder = new File(sdcard, ".AppLock").getAbsolutePath();
            String patternThemeFolder = new File(appLockFolder, "PatternTheme").getAbsolutePath();
            File file = new File(patternThemeFolder, "Key");
            // A missing folder or a plain file leaves the list empty; if listFiles returns null,
            // the sort throws, the catch logs it and the empty list is returned.
            if(file.isDirectory()){
                File[] listFiles = file.listFiles();

                Arrays.sort(listFiles,  ByLastModifiedKey.instance);

                for(File it: listFiles){
                    // The file path goes in the fourth argument, which applySelectedTheme reads
                    // back through getKey.
                    themeItems.add(new PatternItem("", -1, "", it.getAbsolutePath()));
                }
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
       return themeItems;
    }

    private final ThemeListBinding getBinding() {
        return binding;
    }


    /**
     * Same scan over the Preview folder; these items are what the grid displays.
     */
    private final ArrayList<PatternItem> loadPreviewThemes() {
        themeItems.clear();
        try{
            File sdcard = Environment.getExternalStorageDirectory();
            String appLockFolder = new File(sdcard, ".AppLock").getAbsolutePath();
            String patternThemeFolder = new File(appLockFolder, "PatternTheme").getAbsolutePath();
            File file = new File(patternThemeFolder, "Preview");
            if(file.isDirectory()){
                File[] listFiles = file.listFiles();

                Arrays.sort(listFiles,  ByLastModifiedPreview.instance);

                for(File it: listFiles){
                    // The preview path is the first argument here.
                    themeItems.add(new PatternItem(it.getAbsolutePath(), null,  null, null, 14, null));
                }
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
        return themeItems;
    }

    /**
     * Same scan over the Theme folder, giving the full images that applySelectedTheme searches by
     * name.
     */
    private final ArrayList<PatternItem> loadThemes() {
        themeItems.clear();
        try{
            File sdcard = Environment.getExternalStorageDirectory();
            String appLockFolder = new File(sdcard, ".AppLock").getAbsolutePath();
            String patternThemeFolder = new File(appLockFolder, "PatternTheme").getAbsolutePath();
            File file = new File(patternThemeFolder, "Theme");
            if(file.isDirectory()){
                File[] listFiles = file.listFiles();

                Arrays.sort(listFiles,  ByLastModifiedTheme.instance);

                for(File it: listFiles){
                    // The path goes in the third argument, read back through getTheme.
                    themeItems.add(new PatternItem("", -1, it.getAbsolutePath(), null, 8, null));
                }
            }
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
        return themeItems;
    }

    /**
     * Does nothing unless adHelper exists, which onViewCreated creates only when ads are enabled. With
     * showNow the ad is shown as soon as it loads and the theme at path is applied afterwards;
     * otherwise the ad is cached for the next tap.
     */
    private final void loadInterstitialAd(boolean showNow, String path) {
        InterstitialAdHelper interstitialAdHelper = this.adHelper;
        if (interstitialAdHelper != null) {
            FragmentActivity activity = requireActivity();
            interstitialAdHelper.loadAd(activity, new InterstitialAdHelper.InterstitialAdCallback() {
                @Override
                public void onAdClosed() {
                    if (showNow) {
                        applySelectedTheme(path);
                    }
                    // After an ad is closed, a fresh one is preloaded without showNow, so the next
                    // tap can find it cached.
                    loadInterstitialAd(false, "");
                }

                @Override
                public void onAdFailed() {
                    // A failed load still applies the tapped theme; no new ad is requested on this
                    // path.
                    if (showNow) {
                        applySelectedTheme(path);
                    }
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    // If the fragment is no longer added to its activity, the ad is kept in the
                    // field for a later tap instead of being shown.
                    if (showNow && isAdded()) {
                        ad.show(requireActivity());
                    } else {
                        interstitialAd = ad;
                    }
                }
            });
        }
    }

    /**
     * Shows the placeholder image when there are no previews and the grid otherwise, then attaches
     * a two-column grid of previews.
     */
    private final void setupThemeList() {
        // The preview list is loaded here only to choose visibility; it is loaded again below for
        // the adapter, and both calls return the same shared list.
        if (loadPreviewThemes().isEmpty()) {
            binding.ivNoImage.setVisibility(View.VISIBLE);
            binding.ivInstalledRecyclerview.setVisibility(View.GONE);
        } else {
            binding.ivNoImage.setVisibility(View.GONE);
            binding.ivInstalledRecyclerview.setVisibility(View.VISIBLE);
        }
       Context context = requireContext();
        ArrayList<PatternItem> previews = loadPreviewThemes();

        ThemeFragment.OnSelectHandler onSelectHandler = new OnSelectHandler();
        this.adapter = new InstalledThemeAdapter(context, previews, onSelectHandler);
        binding.ivInstalledRecyclerview.setAdapter(adapter);
        // Two columns, filled from the current contents of the shared preview list.
        binding.ivInstalledRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    /**
     * Matches the tapped path against the Theme and Key folders by file name and saves what it
     * finds; nothing is saved when no name matches, and any exception is logged while settings
     * written before it stay in place.
     */
    private final void applySelectedTheme(String path) {
        try {
            // The count is taken once, while each iteration calls loadThemes again, rescanning the
            // folder and refilling the shared list.
            int size = loadThemes().size();
            for (int i = 0; i < size; i++) {
                String bgImg =  loadThemes().get(i).getTheme();
                File file = new File(path);
                String name = file.getName();
                // Case-sensitive substring test of the tapped file's name within each theme path,
                // e.g. tapped .../Preview/blue.png gives blue.png, which matches
                // .../Theme/blue.png; each match overwrites the stored image and shows a toast, so
                // the last match wins.
                if (kotlin.text.StringsKt.contains(bgImg, name, false)) {

                    Context context = requireContext();
                    ContentResolver contentResolver = context.getContentResolver();
                    File themeFile = new File(loadThemes().get(i).getTheme());
                    Uri themeUri = Uri.fromFile(themeFile);
                    Bitmap bitmap = AppUtilsKt.loadBitmap(contentResolver, themeUri);
                    int height = screenHeight;
                    // Width and height both become the screen height, so the image is stretched to
                    // a square; a 1080x2400 display gives 2400x2400.
                    Bitmap  resizedBitmap = Bitmap.createScaledBitmap(bitmap, height, height, false);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Quality 100 gives the least JPEG loss; the stored bytes are JPEG whatever
                    // the source format was.
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    // Base64.DEFAULT inserts line breaks; the stored "bgg" string is in that form.
                    String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);


                    // The default-theme flag is cleared and the image stored together, once per
                    // match.
                    AppSettings.INSTANCE.putBoolean(requireContext(),"PatternDefaultTheme", false);
                    AppSettings.INSTANCE.putString(requireContext(),"bgg", encodedImage);
                    Toast.makeText(requireContext(), "Pattern Change Successfully", Toast.LENGTH_LONG).show();


                }

            }
            // Same name match against the Key folder; a matching key file's path is saved under
            // Key, the last match winning.
            int keyThemeCount = loadKeyThemes().size();
            for (int i = 0; i < keyThemeCount; i++) {
                String bgImg = loadKeyThemes().get(i).getKey();
                if (kotlin.text.StringsKt.contains(bgImg, "" + new File(path).getName(), false)) {

                    AppSettings.INSTANCE.putString(requireContext(),"Key", loadKeyThemes().get(i).getKey());

                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ThemeListBinding.inflate(getLayoutInflater());
        View root = getBinding().getRoot();
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Binding stays null until the next onCreateView; onMessageEvent cannot run meanwhile
        // because onStop, which unregisters from EventBus, comes before onDestroyView.
        binding = null;
    }

    @Override
    public void onStop() {
        // Unregisters from EventBus; it pairs with the register call in onStart.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Only delegates to Fragment; EventBus is already unregistered in onStop by this point.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // Registered while started, so "update" messages refresh the grid after every return.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = requireContext();
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // heightPixels follows the display's orientation at the time the view is created.
        screenHeight = displayMetrics.heightPixels;
        setupThemeList();
        FragmentActivity activity = requireActivity();
        // Preloads an ad without showing it, so the first tap can use a cached one.
        if (new ShowFlagStore(activity).needsToShow()) {
            adHelper = new InterstitialAdHelper();
            loadInterstitialAd(false, "");
        }

    }


    @Subscribe
    public final void onMessageEvent(String message) {
        // Any other message is ignored; an empty preview folder hides the grid and returns without
        // touching the adapter, which keeps whatever list it had.
        if ("update".equals(message)) {
            if (loadPreviewThemes().isEmpty()) {
                binding.ivNoImage.setVisibility(View.VISIBLE);
                binding.ivInstalledRecyclerview.setVisibility(View.GONE);
                return;
            }
            binding.ivNoImage.setVisibility(View.GONE);
            binding.ivInstalledRecyclerview.setVisibility(View.VISIBLE);
            InstalledThemeAdapter installedThemeAdapter = adapter;
            if (installedThemeAdapter != null) {
                ArrayList<PatternItem> previews = loadPreviewThemes();
                // Passes the shared list, freshly refilled from the Preview folder.
                installedThemeAdapter.updateList(previews);
            }
        }
    }

    // Handles a tapped preview: shows an interstitial first when ads are enabled, then applies the theme
    final class OnSelectHandler extends kotlin.jvm.internal.Lambda implements Function1 {
        OnSelectHandler() {
            super(1);
        }

        /**
         * Three cases: with ads off the theme applies at once; with ads on and an ad cached, the
         * ad is shown and the theme applies on dismissal or show failure; with ads on and none
         * cached, an ad is loaded with showNow so the theme applies after it closes or fails.
         */
        public final void select(String path) {
            FragmentActivity fragmentActivity = requireActivity();
            if (new ShowFlagStore(fragmentActivity).needsToShow()) {
                if (ThemeFragment.getInterstitialAd(ThemeFragment.this) != null) {
                    com.google.android.gms.ads.interstitial.InterstitialAd adToShow = getInterstitialAd(ThemeFragment.this);
                    if (adToShow != null) {
                        adToShow.show(requireActivity());
                    }
                    com.google.android.gms.ads.interstitial.InterstitialAd adForCallback = getInterstitialAd(ThemeFragment.this);
                    if (adForCallback != null) {
                        // The callback is attached right after show is called, and it alone
                        // applies the theme for a cached ad; without it the ad would show but
                        // nothing would be applied.
                        adForCallback.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                            @Override // com.google.android.gms.ads.FullScreenContentCallback
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                ThemeFragment.applyTheme(ThemeFragment.this, path);
                            }

                            @Override // com.google.android.gms.ads.FullScreenContentCallback
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                                super.onAdFailedToShowFullScreenContent(error);
                                // The ad cannot be shown again; the tapped theme is applied anyway.
                                setInterstitialAd(ThemeFragment.this, null);
                                ThemeFragment.applyTheme(ThemeFragment.this, path);
                            }

                            @Override // com.google.android.gms.ads.FullScreenContentCallback
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Clears the cache once the ad is on screen and preloads the next
                                // one for a later tap.
                                setInterstitialAd(ThemeFragment.this, null);
                                requestInterstitialAd(ThemeFragment.this, false, "");
                            }
                        });
                        return;
                    }
                    return;
                }
                // No ad is cached, so one is loaded to show straight away; loadInterstitialAd
                // applies the theme on close or failure.
                requestInterstitialAd(ThemeFragment.this, true, path);
            } else {
                applySelectedTheme(path);
            }
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object obj) {
            select((String) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Only delegates to Fragment; context-dependent setup waits for onViewCreated.
     */
    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
