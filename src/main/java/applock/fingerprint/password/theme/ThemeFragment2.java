package applock.fingerprint.password.theme;

import android.app.Activity;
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

import com.google.android.gms.ads.l;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import f.n;
import f.t.b.s;

import j.t;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists downloadable pattern themes in a two-column grid and saves a chosen theme's three images
 * under external storage. When ShowFlagStore asks for it, an interstitial ad may run before the
 * download.
 */
public final class ThemeFragment2 extends Fragment implements View.OnClickListener {

    private FragmentThemeBinding binding;
    private ThemeDownloadAdapter themeAdapter;
    private InterstitialAdHelper adManager;
    private ThemeApi themeApi;
    /**
     * The adapter holds this same list, so clearing or refilling it changes what the adapter sees.
     */
    private ArrayList<PatternItem> themeList = new ArrayList<PatternItem>();
    private ArrayList<PatternItem> previewList = new ArrayList<>();
    private com.google.android.gms.ads.v.c_2 interstitialAd;

    /**
     * Does nothing while the fragment is detached. The list is cleared first so that a reload does
     * not append duplicates. When offline, no request is made and only the no-internet image is
     * shown.
     */
    private final void loadThemes() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            themeList.clear();
            if (AppUtilsKt.isOnline(activity)) {
                j.u retrofit = RetrofitHolder.RetrofitProvider.getRetrofit();
                themeApi = retrofit != null ? retrofit.b(ThemeApi.class) : null;
                binding.ivLoading.setVisibility(View.VISIBLE);
                j.d_2<Response> themes = themeApi != null ? themeApi.getThemes() : null;
                if (themes != null) {
                    themes.y0(new j.f_2<Response>() {
                        @Override
                        public void a(j.d_2<Response> call, t<Response> response) {
                            // Only when response.d() is true are the loading indicator hidden, the
                            // list filled and the grid shown.
                            if (response.d()) {
                                binding.ivLoading.setVisibility(View.GONE);
                                Response data = response.a();

                                // Null data items and null pattern lists are skipped. Each pattern
                                // is copied into a new PatternItem with the same four fields.
                                Iterable dataItems = data.getData();
                                for (Object dataElement : dataItems) {
                                    DataItem dataItem = (DataItem) dataElement;
                                    if (dataItem != null) {
                                        Iterable patterns = dataItem.getPattern();
                                        if (patterns != null) {
                                            for (Object patternElement : patterns) {
                                                PatternItem patternItem = (PatternItem) patternElement;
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
                                // Builds a fresh adapter and reads the preview folder from disk at
                                // this moment.
                                setupRecycler();
                            }
                        }

                        @Override
                        public void b(j.d_2<Response> call, Throwable error) {
                            // The no-internet image depends on h0(), but the grid is hidden in
                            // every case.
                            if (h0()) {
                                binding.ivNoInternetImage.setVisibility(View.VISIBLE);
                            }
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
     * Reads <external storage>/.AppLock/PatternTheme/Preview, and each file becomes a PatternItem
     * with only its path set. A missing folder gives an empty list. If listFiles returns null, the
     * sort throws and the catch returns an empty list. The returned list is the shared field, so
     * the next call clears it.
     */
    private final ArrayList<PatternItem> loadPreviewFiles() {
        previewList.clear();
        try {
            File storageRoot = Environment.getExternalStorageDirectory();
            String appPath = (new File(storageRoot, ".AppLock")).getAbsolutePath();
            String themePath = new File(appPath, "PatternTheme").getAbsolutePath();
            File previewFolder = new File(themePath, "Preview");
            if (previewFolder.isDirectory()) {
                File[] previewFiles = previewFolder.listFiles();
                // oldest files first
                Arrays.sort(previewFiles, ModifiedTimeComparator.INSTANCE);
                for (File element : previewFiles) {
                    previewList.add(new PatternItem(element.getAbsolutePath(), null, null, null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return previewList;
    }

    /**
     * Setting a listener makes both views clickable, so they take taps even though onClick acts on
     * neither.
     */
    private final void bindClickListeners() {
        binding.ivDownloadLy.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }

    /**
     * Does nothing unless onViewCreated created adManager. The argument order is preview, key,
     * theme, which matches downloadThemeFiles even though the names differ. With openPreview
     * false, the strings and the null view are never read.
     */
    private final void showAdThenContinue(final boolean openPreview, final String previewVideo, final String previewImage, final String previewTheme, final int mPosition, final View itemView) {
        InterstitialAdHelper helper = adManager;
        if (helper != null) {
            FragmentActivity activity = requireActivity();
            helper.show(activity, new InterstitialAdHelper.InterstitialAdCallback() {
                public void onAdLoaded(com.google.android.gms.ads.v.c_2 interstitialAd) {
                    if (openPreview) {
                        // The ad is shown here, and the download waits for onAdClosed.
                        interstitialAd.d(requireActivity());
                    }
                }

                public void onAdFailed() {
                    if (openPreview) {
                        downloadThemeFiles(previewVideo, previewImage, previewTheme, mPosition, itemView);
                    }
                }

                public void onAdClosed() {
                    if (openPreview) {
                        downloadThemeFiles(previewVideo, previewImage, previewTheme, mPosition, itemView);
                    }
                    // Every close triggers another show call with openPreview false. That call's
                    // callbacks only repeat this step.
                    showAdThenContinue(false, "", "", "", -1, null);
                }
            });
        }
    }

    private final void setupRecycler() {
        RecyclerView recyclerView = binding.ivThemeRecyclerview;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final Context context = this.requireContext();
        final ArrayList<PatternItem> themeList = this.themeList;
        final ArrayList<PatternItem> previewList = this.loadPreviewFiles();
        // Turns the adapter's five untyped arguments into one click decision.
        final class ItemClickHandler extends f.t.c.g_2 implements s {

            ItemClickHandler() {
                super(5);
            }

            /**
             * With no ad required, the download starts at once. With a stored ad, the ad is shown
             * and the download is tied to its a() callback. Without one, the helper handles the ad
             * and the download.
             */
            public final void onItemClick(final String previewUrl, final String keyUrl, final String themeUrl, final int position, final View itemPosition) {
                FragmentActivity activity = requireActivity();

                if ((new ShowFlagStore(activity)).needsToShow()) {
                    if (interstitialAd != null) {
                        com.google.android.gms.ads.b0.a shownAd = interstitialAd;

                        if (shownAd != null) {
                            shownAd.d(requireActivity());
                        }

                        com.google.android.gms.ads.b0.a callbackAd = interstitialAd;
                        if (callbackAd != null) {
                            callbackAd.b(new l() {
                                @Override
                                public void a() {
                                    super.a();
                                    downloadThemeFiles(previewUrl, keyUrl, themeUrl, position, itemPosition);
                                }

                                @Override
                                public void b(com.google.android.gms.ads.a adError) {
                                    super.b(adError);
                                }

                                @Override
                                public void d() {
                                    super.d();
                                    // Clears the stored ad so the next tap goes through the helper
                                    // path.
                                    interstitialAd = null;
                                    showAdThenContinue(false, "", "", "", -1, null);
                                }
                            });
                        }

                    } else {
                        // Passing openPreview true makes the download run after the ad closes or
                        // fails to load.
                        showAdThenContinue(true, previewUrl, keyUrl, themeUrl, position, itemPosition);
                    }

                } else {
                    downloadThemeFiles(previewUrl, keyUrl, themeUrl, position, itemPosition);
                }
            }

            @Override
            public Object k(Object previewUrl, Object keyUrl, Object themeUrl, Object position, Object itemPosition) {
                // position must be a Number and each other argument its declared type, or the cast
                // throws ClassCastException.
                this.onItemClick((String) previewUrl, (String) keyUrl, (String) themeUrl, ((Number) position).intValue(), (View) itemPosition);
                return n.a;
            }
        }
        themeAdapter = new ThemeDownloadAdapter(context, themeList, previewList, new ItemClickHandler());

        RecyclerView themeRecycler = binding.ivThemeRecyclerview;
        themeRecycler.setAdapter(themeAdapter);
    }

    // Downloads the preview, theme and key images one after another.
    private final void downloadThemeFiles(final String previewVideos, final String previewImage, final String themeImages, final int mPosition, final View itemView) {
        // Asks for both storage permissions before every download. Each request starts only after
        // the previous one reaches a(), so a failure stops the chain, and files already saved stay
        // on disk.
        DexterBuilder.Permission permission = Dexter.withContext(getActivity());
        permission.withPermissions(StoragePermissions.getPermissions()).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    ViewGroup downloadLayout = binding.ivDownloadLy;
                    downloadLayout.setVisibility(View.VISIBLE);
                    File appDir = new File(Environment.getExternalStorageDirectory(), ".AppLock");
                    // mkdirs returns false when the folder already exists as well as on failure,
                    // so false alone is not an error.
                    if (!appDir.mkdirs()) {
                        appDir.mkdirs();
                    }

                    final File patternThemeDir = new File(appDir.getAbsolutePath(), "PatternTheme");
                    if (!patternThemeDir.mkdirs()) {
                        patternThemeDir.mkdirs();
                    }

                    File previewDir = new File(patternThemeDir.getAbsolutePath(), "Preview");
                    // Files are named by adapter position, so position 4 gives 4.png in each of
                    // Preview, Theme and Key.
                    d.b.r.a previewRequest = d.b.g_2.b(previewVideos, previewDir.getAbsolutePath(), mPosition + ".png").a();
                    previewRequest.F(StartCallback.INSTANCE);
                    previewRequest.D(PauseCallback.INSTANCE);
                    previewRequest.C(CancelCallback.INSTANCE);
                    previewRequest.E(ProgressCallback.INSTANCE);
                    previewRequest.K(new d.b.c_2() {

                        @Override
                        public void a() {
                            File themeDir = new File(patternThemeDir.getAbsolutePath(), "Theme");
                            d.b.r.a themeRequest = d.b.g_2.b(themeImages, themeDir.getAbsolutePath(), mPosition + ".png").a();
                            themeRequest.F(ThemeStartCallback.INSTANCE);
                            themeRequest.D(ThemePauseCallback.INSTANCE);
                            themeRequest.C(ThemeCancelCallback.INSTANCE);
                            themeRequest.E(ThemeProgressCallback.INSTANCE);
                            themeRequest.K(new d.b.c_2() {

                                @Override
                                public void a() {
                                    File keyDir = new File(patternThemeDir.getAbsolutePath(), "Key");
                                    d.b.r.a keyRequest = d.b.g_2.b(previewImage, keyDir.getAbsolutePath(), mPosition + ".png").a();
                                    keyRequest.F(KeyStartCallback.INSTANCE);
                                    keyRequest.D(KeyPauseCallback.INSTANCE);
                                    keyRequest.C(KeyCancelCallback.INSTANCE);
                                    keyRequest.E(KeyProgressCallback.INSTANCE);
                                    keyRequest.K(new d.b.c_2() {

                                        @Override
                                        public void a() {
                                            // Reached only after all three files have been saved.
                                            org.greenrobot.eventbus.c_2.c().k("update");
                                            Toast.makeText(getActivity(), "Download Successfully", Toast.LENGTH_LONG).show();
                                            ViewGroup layout = binding.ivDownloadLy;
                                            layout.setVisibility(View.GONE);
                                            // Hides the grid item that was tapped.
                                            itemView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void b(d.b.a anError) {
                                            // A failure at a later step hides the overlay without
                                            // a toast.
                                            ViewGroup layout = binding.ivDownloadLy;
                                            layout.setVisibility(View.GONE);
                                        }
                                    });
                                }

                                @Override
                                public void b(d.b.a anError) {
                                    ViewGroup layout = binding.ivDownloadLy;
                                    layout.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void b(d.b.a anError) {
                            // Only a failure of the first request shows a message.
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
                // Continues the request straight away, with no explanation shown first.
                token.continuePermissionRequest();
            }
        }).check();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        FragmentThemeBinding inflatedBinding = FragmentThemeBinding.inflate(inflater, container, false);
        binding = inflatedBinding;
        return inflatedBinding.getRoot();
    }

    @Override
    public void G0() {
        super.G0();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adManager stays null unless the flag asks for ads, and in that case every
        // showAdThenContinue call does nothing.
        loadThemes();
        bindClickListeners();

        FragmentActivity applockContext = requireActivity();
        final ShowFlagStore showFlagStore = new ShowFlagStore(applockContext);
        if (showFlagStore.needsToShow()) {
            adManager = new InterstitialAdHelper();
            showAdThenContinue(false, "", "", "", -1, null);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList<PatternItem> getThemeList() {
        return themeList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            FragmentActivity activity = (FragmentActivity) context;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivDownloadLy) {
            return;
        }

        if (v == binding.ivClose) {
            return;
        }
    }

}
