/*
 * Shows a two-column grid of pattern themes fetched over Retrofit, and saves a chosen theme's
 * preview, theme and key images under .AppLock/PatternTheme on external storage. onViewCreated
 * starts the fetch; a successful response fills themeList, and setupRecycler then builds the
 * adapter from that list plus the preview files already on disk. A tap in the grid reaches
 * ItemClickHandler, which may first show an interstitial and then calls downloadThemeFiles, either
 * at once or from an ad callback. The binding set in onCreateView is shared by all of these steps,
 * and isAdded() checks guard callbacks that can arrive after the fragment has left its activity.
 */
package applock.fingerprint.password.theme;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.binding.FragmentThemeBinding;
import applock.fingerprint.password.adapter.ThemeDownloadAdapter;
import applock.fingerprint.password.ads.InterstitialAdHelper;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.remote.DataItem;
import applock.fingerprint.password.remote.PatternItem;
import applock.fingerprint.password.remote.Response;
import applock.fingerprint.password.utils.AppUtilsKt;
import applock.fingerprint.password.utils.network.RetrofitHolder;
import applock.fingerprint.password.utils.api.ThemeApi;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PatternThemeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by every UI step, including the network, ad and download
     * callbacks, which is why several of them check isAdded() first.
     */
    private FragmentThemeBinding binding;
    /**
     * Rebuilt by setupRecycler after each successful fetch.
     */
    private ThemeDownloadAdapter themeAdapter;
    /**
     * Created only in onViewCreated, and only when ShowFlagStore.needsToShow() returns true.
     */
    private InterstitialAdHelper adManager;
    /**
     * Recreated from the shared Retrofit instance on each online fetch; stays null when that
     * instance is null.
     */
    private ThemeApi themeApi;
    /**
     * Cleared at the start of every loadThemes call and refilled from the response; getThemeList
     * returns this same object.
     */
    private ArrayList<PatternItem> themeList = new ArrayList<PatternItem>();
    /**
     * Reused by loadPreviewFiles, which clears it and refills it with one item per file in the
     * Preview folder.
     */
    private ArrayList<PatternItem> previewList = new ArrayList<>();
    /**
     * Checked by ItemClickHandler before a download; set to null once an ad has shown or failed to
     * show, so the same ad object is not shown again from here.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    private final void loadThemes() {
        // Without an activity there is no context for the connectivity check, so nothing happens
        // and themeList keeps its old items.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Cleared before the request so a repeated call does not append a second copy of the
            // earlier themes.
            themeList.clear();
            // Offline, no request is sent and the no-internet image replaces the grid at once.
            if (AppUtilsKt.isOnline(activity)) {
                retrofit2.Retrofit retrofit = RetrofitHolder.RetrofitProvider.getRetrofit();
                // A null Retrofit leaves themeApi null, and then no call is enqueued.
                themeApi = retrofit != null ? retrofit.create(ThemeApi.class) : null;
                // Shown before the call is enqueued and hidden again by either callback while the
                // fragment is still attached.
                binding.ivLoading.setVisibility(View.VISIBLE);
                retrofit2.Call<Response> themes = themeApi != null ? themeApi.getThemes() : null;
                if (themes != null) {
                    // enqueue runs the call in the background, so the callbacks may arrive after
                    // the user has left this screen.
                    themes.enqueue(new retrofit2.Callback<Response>() {
                        @Override
                        public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> response) {
                            // Detached: the views are no longer on screen, so no UI work is done.
                            if (!isAdded()) {
                                return;
                            }
                            binding.ivLoading.setVisibility(View.GONE);
                            // Only when response.isSuccessful() is true are the list filled and the
                            // grid shown; otherwise the no-internet image is shown.
                            if (response.isSuccessful()) {
                                Response data = response.body();

                                // Flattens every pattern of every DataItem into themeList in
                                // response order, skipping null items and null pattern lists; for
                                // example, two items with 3 and 2 patterns give 5 entries.
                                Iterable dataItems = data.getData();
                                for (Object dataElement : dataItems) {
                                    DataItem dataItem = (DataItem) dataElement;
                                    if (dataItem != null) {
                                        Iterable patterns = dataItem.getPattern();
                                        if (patterns != null) {
                                            for (Object patternElement : patterns) {
                                                PatternItem patternItem = (PatternItem) patternElement;
                                                // Argument order is preview, index, theme, key;
                                                // loadPreviewFiles relies on the same order when it
                                                // passes only the preview path and nulls.
                                                themeList.add(new PatternItem(
                                                        patternItem.getPreview(),
                                                        patternItem.getIndex(),
                                                        patternItem.getTheme(),
                                                        patternItem.getKey()
                                                ));
                                            }
                                        }
                                    }
                                }

                                binding.ivNoInternetImage.setVisibility(View.GONE);
                                binding.ivThemeRecyclerview.setVisibility(View.VISIBLE);
                                // The grid is built only after themeList is filled, so the adapter
                                // gets the complete list.
                                setupRecycler();
                            } else {
                                binding.ivNoInternetImage.setVisibility(View.VISIBLE);
                                binding.ivThemeRecyclerview.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<Response> call, Throwable error) {
                            // Network and parsing failures end here and show the same no-internet
                            // image as an unsuccessful response.
                            if (!isAdded()) {
                                return;
                            }
                            binding.ivLoading.setVisibility(View.GONE);
                            binding.ivNoInternetImage.setVisibility(View.VISIBLE);
                            binding.ivThemeRecyclerview.setVisibility(View.GONE);
                        }
                    });
                }

            } else {
                binding.ivNoInternetImage.setVisibility(View.VISIBLE);
                binding.ivThemeRecyclerview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists already saved previews in <external storage>/.AppLock/PatternTheme/Preview, the folder
     * that downloadThemeFiles writes preview images into. Each file becomes a PatternItem holding
     * only its absolute path. A missing folder gives an empty list, and any exception is printed
     * and keeps whatever was added before it.
     */
    private final ArrayList<PatternItem> loadPreviewFiles() {
        previewList.clear();
        try {
            File storageRoot = Environment.getExternalStorageDirectory();
            String appPath = (new File(storageRoot, ".AppLock")).getAbsolutePath();
            String themePath = new File(appPath, "PatternTheme").getAbsolutePath();
            File previewFolder = new File(themePath, "Preview");
            // False when the folder does not exist yet, as before the first download.
            if (previewFolder.isDirectory()) {
                File[] previewFiles = previewFolder.listFiles();
                // oldest files first
                Arrays.sort(previewFiles, ModifiedTimeComparator.INSTANCE);
                // Files are named after their grid position, such as 3.png, so this order follows
                // save time, not position.
                for (File element : previewFiles) {
                    previewList.add(new PatternItem(element.getAbsolutePath(), null, null, null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the previewList field itself, not a new list.
        return previewList;
    }

    /**
     * Registering a click listener makes the overlay and the close button clickable, so taps on
     * them are consumed by onClick instead of reaching views beneath.
     */
    private final void bindClickListeners() {
        binding.ivDownloadLy.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }

    /**
     * Does nothing unless onViewCreated created adManager. The argument order is preview, key,
     * theme, which matches downloadThemeFiles. With openPreview false, the strings and the null
     * view are never read.
     */
    private final void showAdThenContinue(final boolean openPreview, final String previewUrl, final String keyUrl, final String themeUrl, final int position, final View itemView) {
        InterstitialAdHelper helper = adManager;
        if (helper != null) {
            FragmentActivity activity = requireActivity();
            // Each call asks the helper for a new ad; the callbacks below decide whether it is
            // shown and whether a download follows.
            helper.loadAd(activity, new InterstitialAdHelper.InterstitialAdCallback() {
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    // With openPreview false the ad is only loaded, not shown; isAdded() is
                    // checked because requireActivity throws once the fragment is detached.
                    if (openPreview && isAdded()) {
                        interstitialAd.show(requireActivity());
                    }
                }

                // If no ad loads, the user still gets the download they tapped for.
                public void onAdFailed() {
                    if (openPreview) {
                        downloadThemeFiles(previewUrl, keyUrl, themeUrl, position, itemView);
                    }
                }

                public void onAdClosed() {
                    if (openPreview) {
                        downloadThemeFiles(previewUrl, keyUrl, themeUrl, position, itemView);
                    }
                    // After an ad closes, another one is requested with openPreview false, so it
                    // is fetched but never shown from here.
                    showAdThenContinue(false, "", "", "", -1, null);
                }
            });
        }
    }

    private final void setupRecycler() {
        RecyclerView recyclerView = binding.ivThemeRecyclerview;
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final Context context = this.requireContext();
        final ArrayList<PatternItem> themeList = this.themeList;
        // Read from disk now, so previewList reflects the Preview folder at the moment the grid is
        // built.
        final ArrayList<PatternItem> previewList = this.loadPreviewFiles();
        // Adapts the adapter's five-argument Kotlin callback (preview url, key url, theme url,
        // position, item view) to onItemClick; the arity 5 passed to Lambda matches Function5.
        final class ItemClickHandler extends kotlin.jvm.internal.Lambda implements Function5 {

            ItemClickHandler() {
                super(5);
            }

            /**
             * With no ad required, the download starts at once. With a stored ad, the ad is shown
             * and the download is tied to its onAdDismissedFullScreenContent() and onAdFailedToShowFullScreenContent() callbacks. Without one, the helper handles the ad
             * and the download.
             */
            public final void onItemClick(final String previewUrl, final String keyUrl, final String themeUrl, final int position, final View itemView) {
                FragmentActivity activity = requireActivity();

                // ShowFlagStore is checked again on every tap, so a change made after
                // onViewCreated takes effect here.
                if ((new ShowFlagStore(activity)).needsToShow()) {
                    if (interstitialAd != null) {
                        com.google.android.gms.ads.interstitial.InterstitialAd shownAd = interstitialAd;

                        if (shownAd != null) {
                            // The ad is shown first, and the content callback is attached to it
                            // below; the dismiss and failure callbacks carry the download.
                            shownAd.show(requireActivity());
                        }

                        com.google.android.gms.ads.interstitial.InterstitialAd callbackAd = interstitialAd;
                        if (callbackAd != null) {
                            callbackAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // The download starts only after the user closes the ad.
                                    downloadThemeFiles(previewUrl, keyUrl, themeUrl, position, itemView);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // The failed ad is dropped, so the next tap goes through the
                                    // helper path instead.
                                    interstitialAd = null;
                                    downloadThemeFiles(previewUrl, keyUrl, themeUrl, position, itemView);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // A shown ad is dropped and another is requested without being
                                    // shown.
                                    interstitialAd = null;
                                    showAdThenContinue(false, "", "", "", -1, null);
                                }
                            });
                        }

                    } else {
                        // No stored ad, so the helper loads one with openPreview true; its
                        // onAdLoaded, onAdFailed or onAdClosed callback then decides when the
                        // download runs.
                        showAdThenContinue(true, previewUrl, keyUrl, themeUrl, position, itemView);
                    }

                } else {
                    // No ad is required, so the download starts at once.
                    downloadThemeFiles(previewUrl, keyUrl, themeUrl, position, itemView);
                }
            }

            @Override
            public Object invoke(Object previewUrl, Object keyUrl, Object themeUrl, Object position, Object itemView) {
                // position arrives boxed and is unboxed through Number; an argument of any other
                // type throws ClassCastException here.
                this.onItemClick((String) previewUrl, (String) keyUrl, (String) themeUrl, ((Number) position).intValue(), (View) itemView);
                // Function5 must return a value; Unit.INSTANCE is Kotlin's value for "no result".
                return Unit.INSTANCE;
            }
        }
        // The adapter gets the fetched themes, the locally saved previews and the click handler.
        themeAdapter = new ThemeDownloadAdapter(context, themeList, previewList, new ItemClickHandler());

        RecyclerView themeRecycler = binding.ivThemeRecyclerview;
        themeRecycler.setAdapter(themeAdapter);
    }

    // Downloads the preview, theme and key images one after another.
    private final void downloadThemeFiles(final String previewUrl, final String keyUrl, final String themeUrl, final int position, final View itemView) {
        // An ad callback may arrive after the user left; without an activity nothing is downloaded.
        if (!isAdded()) {
            return;
        }
        // Asks for both storage permissions before every download. Each request starts only after
        // the previous one reaches onDownloadComplete(), so a failure stops the chain, and files already saved stay
        // on disk.
        DexterBuilder.Permission permission = Dexter.withContext(getActivity());
        // StoragePermissions supplies read and write access to external storage; the listener runs
        // once Dexter has the user's answer.
        permission.withPermissions(StoragePermissions.getPermissions()).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    // The overlay stays visible for the whole chain and is hidden again when the
                    // chain finishes or fails.
                    ViewGroup downloadLayout = binding.ivDownloadLy;
                    downloadLayout.setVisibility(View.VISIBLE);
                    // mkdirs returns false both on failure and when the folder already exists, so
                    // a false result by itself does not mean an error.
                    File appDir = new File(Environment.getExternalStorageDirectory(), ".AppLock");
                    if (!appDir.mkdirs()) {
                        appDir.mkdirs();
                    }

                    final File patternThemeDir = new File(appDir.getAbsolutePath(), "PatternTheme");
                    if (!patternThemeDir.mkdirs()) {
                        patternThemeDir.mkdirs();
                    }

                    File previewDir = new File(patternThemeDir.getAbsolutePath(), "Preview");
                    // The file name is the grid position, so downloading position 4 writes 4.png
                    // into each of the Preview, Theme and Key folders, and a repeat download of
                    // that position targets the same names.
                    com.downloader.request.DownloadRequest previewRequest = com.downloader.PRDownloader.download(previewUrl, previewDir.getAbsolutePath(), position + ".png").build();
                    // Empty listeners for start, pause, cancel and progress; only completion and
                    // error lead to any action.
                    previewRequest.setOnStartOrResumeListener(StartCallback.INSTANCE);
                    previewRequest.setOnPauseListener(PauseCallback.INSTANCE);
                    previewRequest.setOnCancelListener(CancelCallback.INSTANCE);
                    previewRequest.setOnProgressListener(ProgressCallback.INSTANCE);
                    previewRequest.start(new com.downloader.OnDownloadListener() {

                        @Override
                        public void onDownloadComplete() {
                            // The theme image is requested only after the preview image is on
                            // disk.
                            File themeDir = new File(patternThemeDir.getAbsolutePath(), "Theme");
                            com.downloader.request.DownloadRequest themeRequest = com.downloader.PRDownloader.download(themeUrl, themeDir.getAbsolutePath(), position + ".png").build();
                            themeRequest.setOnStartOrResumeListener(ThemeStartCallback.INSTANCE);
                            themeRequest.setOnPauseListener(ThemePauseCallback.INSTANCE);
                            themeRequest.setOnCancelListener(ThemeCancelCallback.INSTANCE);
                            themeRequest.setOnProgressListener(ThemeProgressCallback.INSTANCE);
                            themeRequest.start(new com.downloader.OnDownloadListener() {

                                @Override
                                public void onDownloadComplete() {
                                    // The key image comes last, and its completion ends the chain.
                                    File keyDir = new File(patternThemeDir.getAbsolutePath(), "Key");
                                    com.downloader.request.DownloadRequest keyRequest = com.downloader.PRDownloader.download(keyUrl, keyDir.getAbsolutePath(), position + ".png").build();
                                    keyRequest.setOnStartOrResumeListener(KeyStartCallback.INSTANCE);
                                    keyRequest.setOnPauseListener(KeyPauseCallback.INSTANCE);
                                    keyRequest.setOnCancelListener(KeyCancelCallback.INSTANCE);
                                    keyRequest.setOnProgressListener(KeyProgressCallback.INSTANCE);
                                    keyRequest.start(new com.downloader.OnDownloadListener() {

                                        @Override
                                        public void onDownloadComplete() {
                                            // Posted before the isAdded() check, so it goes out
                                            // even after the user has left this screen.
                                            org.greenrobot.eventbus.EventBus.getDefault().post("update");
                                            if (!isAdded()) {
                                                return;
                                            }
                                            Toast.makeText(getActivity(), "Download Successfully", Toast.LENGTH_LONG).show();
                                            ViewGroup layout = binding.ivDownloadLy;
                                            layout.setVisibility(View.GONE);
                                            // Hides the tapped grid cell, so the finished theme
                                            // drops out of view.
                                            itemView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(com.downloader.Error anError) {
                                            // A failed key download leaves the preview and theme
                                            // files in place; only the overlay is hidden, and no
                                            // message is shown.
                                            ViewGroup layout = binding.ivDownloadLy;
                                            layout.setVisibility(View.GONE);
                                        }
                                    });
                                }

                                @Override
                                public void onError(com.downloader.Error anError) {
                                    // A failed theme download leaves the preview file on disk and
                                    // never starts the key request.
                                    ViewGroup layout = binding.ivDownloadLy;
                                    layout.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onError(com.downloader.Error anError) {
                            if (!isAdded()) {
                                return;
                            }
                            // Only a preview failure shows a message, and it asks for internet
                            // whatever the error was.
                            Toast.makeText(requireActivity(), "Please Allow Internet", Toast.LENGTH_LONG).show();
                            ViewGroup layout = binding.ivDownloadLy;
                            layout.setVisibility(View.GONE);
                        }
                    });
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(getActivity(), "Please Allow Permission", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes on with the request without showing a rationale, so the system permission
                // dialog appears directly.
                token.continuePermissionRequest();
            }
        }).check();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        FragmentThemeBinding inflatedBinding = FragmentThemeBinding.inflate(inflater, container, false);
        binding = inflatedBinding;
        return inflatedBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadThemes uses binding, which onCreateView has already set.
        loadThemes();
        bindClickListeners();

        FragmentActivity activity = requireActivity();
        final ShowFlagStore showFlagStore = new ShowFlagStore(activity);
        // Ads are set up only when required; this early call loads an ad without showing it or
        // downloading anything.
        if (showFlagStore.needsToShow()) {
            adManager = new InterstitialAdHelper();
            showAdThenContinue(false, "", "", "", -1, null);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see it cleared and refilled by loadThemes.
     */
    public final ArrayList<PatternItem> getThemeList() {
        return themeList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onClick(View v) {
        // Both registered views end here with no action, so their taps are consumed without any
        // effect.
        if (v == binding.ivDownloadLy) {
            return;
        }

        if (v == binding.ivClose) {
            return;
        }
    }

}
