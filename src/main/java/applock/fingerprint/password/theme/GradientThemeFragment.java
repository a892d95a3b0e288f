/*
 * Shows a two-column grid of gradient theme previews fetched from a remote API, next to previews
 * already saved on external storage, and saves a tapped preview as a PNG. When the view is created
 * it requests the theme list through Retrofit. When ShowFlagStore asks for ads, it also preloads
 * an interstitial into adObject. A tap goes through ItemClickHandler: with the flag set, a cached
 * ad is shown and the download waits for its dismissal or failure, or showAdThenRun loads one
 * first; otherwise downloadTheme runs at once. downloadTheme asks Dexter for storage permissions,
 * then PRDownloader writes the file and posts "GradientUpdate" on the default EventBus.
 */
package applock.fingerprint.password.theme;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import applock.fingerprint.password.adapter.DownloadThemeAdapter;
import applock.fingerprint.password.ads.InterstitialAdHelper;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.binding.FragmentGradientThemeBinding;
import applock.fingerprint.password.remote.DataItem;
import applock.fingerprint.password.remote.Response;
import applock.fingerprint.password.remote.ThemeItem;
import applock.fingerprint.password.utils.AppUtilsKt;
import applock.fingerprint.password.utils.api.ThemeApi;
import applock.fingerprint.password.utils.network.RetrofitHolder;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GradientThemeFragment extends Fragment {

    /**
     * Set in onCreateView and read by the network, download and ad callbacks to switch between the
     * loading indicator, the no-internet image and the grid.
     */
    @Nullable
    private FragmentGradientThemeBinding binding;


    /**
     * Filled only from a successful API response and cleared at the start of each online load. The
     * adapter receives this same list, and getThemeItems exposes it.
     */
    private ArrayList<ThemeItem> themeItems=new ArrayList<>();
    /**
     * Reused on every scan: loadLocalThemes clears it, refills it and returns the list itself.
     */
    private   ArrayList<ThemeItem> localThemeItems=new ArrayList<>();
    /**
     * Recreated on each online load from the shared Retrofit instance, and null when the provider
     * returns no Retrofit.
     */
    private   ThemeApi apiService;
    private  DownloadThemeAdapter adapter;
    /**
     * Created only when ShowFlagStore asks for ads. While it stays null, showAdThenRun does
     * nothing, so no ad is ever loaded.
     */
    @Nullable
    private InterstitialAdHelper adHelper;

    // Preloaded interstitial, shown on the next item click
    private com.google.android.gms.ads.interstitial.InterstitialAd adObject;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated against the container but not attached, because the fragment
        // manager adds the returned view itself.
        FragmentGradientThemeBinding binding = FragmentGradientThemeBinding.inflate(getLayoutInflater(),container,false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The theme request is sent before any ad work, so the list loads even while an ad is
        // still being fetched.
        loadOnlineThemes();

        if(new ShowFlagStore(requireActivity()).needsToShow()){
            this.adHelper = new InterstitialAdHelper();
            // needAdFirst is false, so a loaded ad is only cached in adObject. The empty URL, -1
            // and null are never read on this path.
            showAdThenRun(false, "", -1, null);
        }

    }

    /**
     * Asks for the StoragePermissions permissions, then saves the preview as Preview/<pos>.png. For
     * example, position 3 becomes 3.png. Downloading the same position again targets the same file
     * name.
     */
    private void downloadTheme(String previewUrl, int pos, View itemView) {
        // An ad callback may arrive after the user left; without an activity nothing is downloaded.
        if (!isAdded()) {
            return;
        }
        // After the isAdded() check above, getActivity() returns a live activity here.
        DexterBuilder.Permission permission = Dexter.withContext(getActivity());
        String[] requiredPermissions = StoragePermissions.getPermissions();
        permission.withPermissions(requiredPermissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight to the system permission dialog without showing a custom
                // explanation first.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    // Shows the download overlay, which stays up until the download completes or
                    // fails.
                    binding.ivDownloadLy.setVisibility(View.VISIBLE);
                    // Builds the same .AppLock/GradientTheme/Preview path that loadLocalThemes
                    // scans, so a saved file appears in the local list on the next scan.
                    File appDir = new File(Environment.getExternalStorageDirectory(), ".AppLock");
                    // a second attempt if the first mkdirs() call does not succeed
                    if (!appDir.mkdirs()) {
                        appDir.mkdirs();
                    }
                    File themeDir = new File(appDir.getAbsolutePath(), "GradientTheme");
                    if (!themeDir.mkdirs()) {
                        themeDir.mkdirs();
                    }
                    File previewDir = new File(themeDir.getAbsolutePath(), "Preview");
                    // Builds the request first so the listeners below can be attached before
                    // start() is called.
                    com.downloader.request.DownloadRequest request = com.downloader.PRDownloader.download(previewUrl, previewDir.getAbsolutePath(), pos + ".png").build();
                    request.setOnStartOrResumeListener(EmptyStartListener.INSTANCE);
                    request.setOnPauseListener(EmptyPauseListener.INSTANCE);
                    request.setOnCancelListener(EmptyCancelListener.INSTANCE);
                    request.setOnProgressListener(EmptyProgressListener.INSTANCE);
                    request.start(new com.downloader.OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Posted before the isAdded() check, so EventBus subscribers hear of
                            // the new file even when this fragment has already gone.
                            EventBus.getDefault().post("GradientUpdate");
                            if (!isAdded()) {
                                return;
                            }
                            Toast.makeText(getActivity(), "Download Successfully", Toast.LENGTH_LONG).show();
                            binding.ivDownloadLy.setVisibility(View.GONE);
                            // Hides the tapped item's view so the same theme is not offered for
                            // download again in this grid.
                            itemView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            if (!isAdded()) {
                                return;
                            }
                            // Every download error, whatever its cause, shows this same message.
                            Toast.makeText(requireActivity(), "Please Allow Internet", Toast.LENGTH_LONG).show();
                            binding.ivDownloadLy.setVisibility(View.GONE);
                        }
                    });
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(getActivity(), "Please Allow Permission", Toast.LENGTH_LONG).show();
                }
            }
        }).check();
    }

    private void loadOnlineThemes() {

        Context context = getActivity();
        // getActivity() is null while the fragment is not attached, so nothing loads and the views
        // keep their current state.
        if (context==null){
            return;
        }

        // Without this clear, a second load would append the same themes twice.
        themeItems.clear();
        if(AppUtilsKt.isOnline(context)){
            Retrofit retrofit = RetrofitHolder.RetrofitProvider.getRetrofit();
            apiService = retrofit!=null?retrofit.create(ThemeApi.class):null;

            binding.ivLoading.setVisibility(View.VISIBLE);

            retrofit2.Call<Response> call =    apiService!=null?apiService.getThemes():null;
            if(call!=null){
                call.enqueue(new retrofit2.Callback<Response>(){

                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                        // The response may arrive after the fragment was detached, when binding
                        // and the activity are no longer usable.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            binding.ivLoading.setVisibility(View.GONE);
                            Response body = response.body();
                            List<DataItem> dataItems = body.getData();

                            // Flattens every DataItem's theme list into themeItems and skips null
                            // items and null lists. For example, two items holding 3 and 2 themes
                            // give 5 entries.
                            for (DataItem dataItem : dataItems) {

                                if (dataItem != null) {
                                    List<ThemeItem> themes = dataItem.getTheme();
                                    if (themes != null) {
                                        for (ThemeItem themeItem : themes) {
                                            // Only the preview and the index are copied into each
                                            // new ThemeItem.
                                            getThemeItems().add(new ThemeItem(themeItem.getPreview(), themeItem.getIndex()));

                                        }
                                    }
                                }
                            }

                            binding.ivNoInternetImage.setVisibility(View.GONE);
                            binding.ivThemeRecyclerview.setVisibility(View.VISIBLE);
                            // Builds a new adapter after each successful load.
                            initRecyclerView();
                        } else {
                            binding.ivLoading.setVisibility(View.GONE);
                            binding.ivNoInternetImage.setVisibility(View.VISIBLE);
                            binding.ivThemeRecyclerview.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Response> call, @NonNull Throwable throwable) {
                        if(isAdded()){
                            binding.ivLoading.setVisibility(View.GONE);
                            binding.ivNoInternetImage.setVisibility(View.VISIBLE);
                            binding.ivThemeRecyclerview.setVisibility(View.GONE);
                        }
                    }
                });
            }



        } else{
           // When offline, no request is made and the loading indicator is not shown.
           binding.ivNoInternetImage.setVisibility(View.VISIBLE);
           binding.ivThemeRecyclerview.setVisibility(View.GONE);

        }

    }

    private ArrayList<ThemeItem> loadLocalThemes() {
        localThemeItems.clear();
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();

            File file = new File(externalStorageDirectory, ".AppLock");
            String absolutePath = new File(file, "GradientTheme").getAbsolutePath();
            File previewDir = new File(absolutePath, "Preview");
            // Before the first download the folder does not exist, so the scan returns an empty
            // list.
            if (previewDir.isDirectory()) {
                File[] listFiles = previewDir.listFiles();
                // Sorts the previews oldest first, so they appear in the order they were saved.
                Arrays.sort(listFiles, FileTimeComparator.INSTANCE);
                for (File previewFile : listFiles) {
                    // Each saved file becomes an item whose preview is the file's absolute path.
                    localThemeItems.add(new ThemeItem(previewFile.getAbsolutePath(), null, 2, null));
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and whatever items were added before it are still
            // returned.
            e.printStackTrace();
        }
        return localThemeItems;
    }




    /**
     * Returns the live list rather than a copy, so anything added through it reaches the adapter's
     * data.
     */
    public ArrayList<ThemeItem> getThemeItems(){
        return themeItems;
    }
    /**
     * Loads an ad through adHelper. With needAdFirst set, the ad is shown once it loads, and the
     * download runs when it closes or fails to load. Without the flag, a loaded ad is stored in
     * adObject for the next tap. Nothing happens when adHelper is null.
     */
    private void showAdThenRun(final boolean needAdFirst, @NonNull final String previewUrl, int position, @Nullable final View itemView) {
        if (adHelper != null) {
            adHelper.loadAd(requireActivity(), new InterstitialAdHelper.InterstitialAdCallback() {
                @Override
                public void onAdClosed() {
                    if (needAdFirst) {
                        downloadTheme(previewUrl, position, itemView);
                    }
                    // After any close, another ad is loaded into the cache so the next tap has one
                    // ready.
                    showAdThenRun(false, "", -1, null); // Preload next ad
                }

                @Override
                public void onAdFailed() {
                    if (needAdFirst) {
                        // A failed ad load still runs the download, so the user is not left
                        // without the file.
                        downloadTheme(previewUrl, position, itemView);
                    }
                }

                @Override
                public void onAdLoaded(@NonNull final com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    // If the fragment has been detached, the ad is cached instead of being shown
                    // over another screen.
                    if (needAdFirst && isAdded()) {
                        ad.show(requireActivity());
                    } else {
                        // Just cache the Ad. Next tap will use it.
                        adObject=ad;
                    }
                }
            });
        }
    }

    private void initRecyclerView() {
        // Two columns, matching the thumbnail grid.
        binding.ivThemeRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Rescans local storage each time the adapter is built, so the adapter receives the
        // current online and local lists together.
        adapter = new DownloadThemeAdapter(requireContext(),themeItems,loadLocalThemes(), new ItemClickHandler());
        binding.ivThemeRecyclerview.setAdapter(adapter);
    }

    /**
     * Handed to the adapter; invoke forwards its three arguments as a String, an int and a View.
     */
    private final class ItemClickHandler extends kotlin.jvm.internal.Lambda implements Function3 {
        /**
         * The adapter calls invoke with boxed arguments. Position is read as a Number so that any
         * boxed numeric type works.
         */
        @Override
        public Object invoke(Object previewUrl, Object position, Object itemView) {
            onItemClick((String) previewUrl, ((Number) position).intValue(), (View) itemView);
            return Unit.INSTANCE;
        }

        ItemClickHandler() {
            // The 3 is the lambda's arity and matches the three arguments of invoke.
            super(3);
        }

        /**
         * With the flag set and an ad cached, the download starts from that ad's onAdDismissedFullScreenContent() callback.
         * With no cached ad, one is loaded first. With the flag unset, the download starts
         * directly.
         */
        public final void onItemClick(@NonNull String previewUrl, int position, @NonNull View itemPosition) {

            // The flag is read again on every tap, so a change in ShowFlagStore takes effect
            // without recreating the fragment.
            if(new ShowFlagStore(requireActivity()).needsToShow()) {

                if (adObject != null) {
                    com.google.android.gms.ads.interstitial.InterstitialAd shownAd = adObject;
                    if (shownAd != null) {
                        shownAd.show(requireActivity());
                    }
                    com.google.android.gms.ads.interstitial.InterstitialAd callbackAd = adObject;
                    if (callbackAd != null) {
                        // The callback is attached right after show() is called on the same
                        // thread. Dismissal or a failed show starts the download, and a successful
                        // show clears the cache.
                        callbackAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                downloadTheme(previewUrl, position, itemPosition);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError error) {
                                super.onAdFailedToShowFullScreenContent(error);
                                // Clears the cache so the next tap loads a fresh ad instead of
                                // retrying this one.
                                adObject = null;
                                downloadTheme(previewUrl, position, itemPosition);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                adObject = null;
                                // Starts loading the next ad while this one is on screen, so the
                                // following tap can show it immediately.
                                showAdThenRun(false, "", -1, null);
                            }
                        });
                    }
                } else
                    showAdThenRun(true, previewUrl, position, itemPosition);

            } else
                downloadTheme(previewUrl, position, itemPosition);



        }
    }

}
