/*
 * Screen that lists pin-lock themes fetched from a server in a two-column grid and downloads a
 * tapped theme's preview, theme and key images. onViewCreated loads the list through Retrofit and,
 * when ShowFlagStore asks for ads, preloads an interstitial. A tap either downloads at once, shows
 * the preloaded ad and downloads when it is dismissed or fails to show, or loads an ad first and
 * downloads after it closes or fails. Every download goes through startDownload, which asks for
 * storage permissions and hands off to ThemePermissionListener. The download callbacks reach this
 * fragment's views through the static getBinding.
 */
package applock.fingerprint.password.theme;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.adapter.ItemDownloadAdapter;
import applock.fingerprint.password.ads.InterstitialAdHelper;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.binding.PinLockThemeBinding;
import applock.fingerprint.password.remote.DataItem;
import applock.fingerprint.password.remote.PinlockItem;
import applock.fingerprint.password.remote.Response;
import applock.fingerprint.password.utils.AppUtilsKt;
import applock.fingerprint.password.utils.api.ThemeApi;
import applock.fingerprint.password.utils.network.RetrofitHolder;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class PinThemeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; getBinding throws until that has run.
     */
    private PinLockThemeBinding binding;
    /**
     * Recreated on each online loadThemes call; it is null when RetrofitProvider returns no
     * client.
     */
    private ThemeApi themeApi;
    private ItemDownloadAdapter themeAdapter;
    /**
     * Created only in onViewCreated when ShowFlagStore says ads should show; loadInterstitialAd
     * does nothing while this is null.
     */
    private InterstitialAdHelper interstitialAdHelper;
    /**
     * Holds an ad loaded for later. A tap while this is set shows it, and the field is cleared
     * once the ad has shown or has failed to show.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Filled by the server callback; loadThemes clears it first, so a reload does not duplicate
     * entries.
     */
    private ArrayList<PinlockItem> themeList = new ArrayList<>();
    /**
     * Rebuilt from the files on disk by getDownloadedPreviews each time the grid is set up.
     */
    private ArrayList<PinlockItem> localPreviewList = new ArrayList<>();

    /* throws while the view binding has not been created yet */
    public static final PinLockThemeBinding getBinding(PinThemeFragment fragment) {
        // Static so the download callbacks, which hold only a reference to the fragment, can read
        // its views.
        PinLockThemeBinding pinLockThemeBinding = fragment.binding;
        if (pinLockThemeBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return pinLockThemeBinding;
    }

    /* showAfterLoad: show the ad as soon as it is loaded instead of keeping it for later */
    private final void loadInterstitialAd(final boolean showAfterLoad, final String previewUrl, final String keyUrl,
            final String themeUrl, final String keyTextColor, final int index, final View view) {
        // With no helper, nothing is loaded and none of the callbacks below run, so a call with
        // showAfterLoad true also starts no download.
        InterstitialAdHelper interstitialAdHelper = this.interstitialAdHelper;
        if (interstitialAdHelper != null) {
            androidx.fragment.app.FragmentActivity activity = requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            interstitialAdHelper.loadAd(activity, new InterstitialAdHelper.InterstitialAdCallback() {
                @Override
                public void onAdFailed() {
                    // A tap that waited for an ad still gets its download when the ad cannot be
                    // loaded; a preload with showAfterLoad false simply gives up.
                    if (showAfterLoad) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                        PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, view);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad that was shown for the tap continues with that item's
                    // download.
                    if (showAfterLoad) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                        PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, view);
                    }
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                    // The ad is shown at once only for a tap whose fragment is still attached.
                    // Otherwise it is kept in interstitialAd for the next tap.
                    if (showAfterLoad && PinThemeFragment.this.isAdded()) {
                        interstitialAd.show(PinThemeFragment.this.requireActivity());
                    } else {
                        PinThemeFragment.this.interstitialAd = interstitialAd;
                    }
                }
            });
        }
    }

    /**
     * Does nothing when getActivity() returns null.
     */
    private final void loadThemes() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // Cleared before the online check, so an offline reload leaves themeList empty.
            this.themeList.clear();
            if (AppUtilsKt.isOnline(activity)) {
                Retrofit client = RetrofitHolder.RetrofitProvider.getRetrofit();
                // A null client leaves themeApi null, and then no request is sent.
                this.themeApi = client != null ? client.create(ThemeApi.class) : null;
                getBinding(this).ivLoading.setVisibility(View.VISIBLE);

                /*to get theme list from server*/
                ThemeApi themeApi = this.themeApi;
                Call<Response> call = themeApi != null ? themeApi.getThemes() : null;
                if (call != null) {
                    call.enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            kotlin.jvm.internal.Intrinsics.checkNotNull(response);
                            // The response may arrive after the fragment is detached, when its
                            // views must not be touched.
                            if (!PinThemeFragment.this.isAdded()) {
                                return;
                            }
                            // Only a response passing this check fills the list. Otherwise the
                            // empty-state image replaces it.
                            if (response.isSuccessful()) {
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivLoading.setVisibility(View.GONE);
                                Response body = response.body();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                                Iterable<DataItem> data = body.getData();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(data);
                                // Every PinlockItem of every DataItem is copied field by field
                                // into themeList. Null groups are skipped, but a null item still
                                // adds an entry whose fields are all null.
                                for (DataItem dataItem : data) {
                                    if (dataItem != null) {
                                        Iterable<PinlockItem> pinlock = dataItem.getPinlock();
                                        if (pinlock != null) {
                                            for (PinlockItem pinlockItem : pinlock) {
                                                PinThemeFragment.this.getThemeList().add(new PinlockItem(pinlockItem != null ? pinlockItem.getPreview() : null, pinlockItem != null ? pinlockItem.getKeyColor() : null, pinlockItem != null ? pinlockItem.getIndex() : null, pinlockItem != null ? pinlockItem.getTheme() : null, pinlockItem != null ? pinlockItem.getKey() : null));
                                            }
                                        }
                                    }
                                }
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivNoInternetImage.setVisibility(View.GONE);
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivThemeRecyclerview.setVisibility(View.VISIBLE);
                                // The grid is built only here, after themeList holds the server
                                // items.
                                PinThemeFragment.this.setupRecyclerView();
                            } else {
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivLoading.setVisibility(View.GONE);
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivNoInternetImage.setVisibility(View.VISIBLE);
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivThemeRecyclerview.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable throwable) {
                            // Views are touched only when isAdded() returns true.
                            if (PinThemeFragment.this.isAdded()) {
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivLoading.setVisibility(View.GONE);
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivNoInternetImage.setVisibility(View.VISIBLE);
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivThemeRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else {
                // When offline, no request is made and the empty-state image is shown instead of
                // the grid.
                getBinding(this).ivNoInternetImage.setVisibility(View.VISIBLE);
                getBinding(this).ivThemeRecyclerview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the files in .AppLock/PinTheme/Preview on external storage, the same folder
     * ThemePermissionListener downloads previews into. Each file becomes a PinlockItem holding
     * only its path.
     */
    private final ArrayList<PinlockItem> getDownloadedPreviews() {
        this.localPreviewList.clear();
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File file = new File(new File(externalStorageDirectory, ".AppLock").getAbsolutePath(), "PinTheme");
            File previewDir = new File(file.getAbsolutePath(), "Preview");
            if (previewDir.isDirectory()) {
                File[] listFiles = previewDir.listFiles();
                // If listFiles() returns null, sorting throws; the catch below then returns the
                // list, left empty by the clear above. The order of the files comes from
                // PreviewFileComparator.
                Arrays.sort(listFiles, PreviewFileComparator.INSTANCE);
                for (File previewFile : listFiles) {
                    // only the preview path is set, the other values keep their defaults
                    this.localPreviewList.add(new PinlockItem(previewFile.getAbsolutePath(), null, null, null, null, 30, null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.localPreviewList;
    }

    /**
     * Common entry for every download path: a tap when no ad is needed, a dismissed ad, an ad that
     * failed to show, or an ad that failed to load or was closed.
     */
    private final void startDownload(String previewUrl, String keyUrl, String themeUrl, String keyTextColor, int index,
            View view) {
        // An ad callback may arrive after the user left; without an activity nothing is downloaded.
        if (!isAdded()) {
            return;
        }
        DexterBuilder.Permission permission = Dexter.withContext(getActivity());
        String[] permissions = StoragePermissions.getPermissions();
        // copyOf passes Dexter its own copy of the permission array as varargs; the listener
        // receives the item's data and the tapped view.
        permission.withPermissions(Arrays.copyOf(permissions, permissions.length))
                .withListener(new ThemePermissionListener(this, previewUrl, index, themeUrl, keyUrl, keyTextColor, view))
                .check();
    }

    /**
     * Builds the grid adapter from the server list and the previews found on disk, and wires taps
     * to the handler defined below.
     */
    private final void setupRecyclerView() {
        RecyclerView recyclerView = getBinding(this).ivThemeRecyclerview;
        androidx.fragment.app.FragmentActivity activity = getActivity();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        final ArrayList<PinlockItem> themeList = this.themeList;
        // Previews are reread from disk on each call, so items downloaded since the last setup are
        // included.
        ArrayList<PinlockItem> previews = getDownloadedPreviews();
        // The 6 passed to super matches the six arguments that invoke receives and forwards to
        // onThemeClicked.
        final class ThemeClickHandler extends Lambda implements kotlin.jvm.functions.Function6 {

            public ThemeClickHandler() {
                super(6);
            }

            /**
             * Chooses between three paths, based on ShowFlagStore and whether an ad is preloaded.
             * If no ad is due, it downloads now. If an ad is preloaded, it shows that ad and
             * downloads once the ad is dismissed or fails to show. Otherwise it loads an ad with
             * showAfterLoad true, so the download follows that ad.
             */
            public final void onThemeClicked(final String previewUrl, final String keyUrl, final String themeUrl,
                    final String keyTextColor, final int index, final View itemView) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewUrl, "previewUrl");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyUrl, "keyUrl");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeUrl, "themeUrl");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyTextColor, "keyTextColor");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemPosition");
                androidx.fragment.app.FragmentActivity activity = PinThemeFragment.this.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ShowFlagStore showFlagStore = new ShowFlagStore(activity);
                if (!showFlagStore.needsToShow()) {
                    PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, itemView);
                } else if (PinThemeFragment.this.interstitialAd != null) {
                    com.google.android.gms.ads.interstitial.InterstitialAd shownAd = PinThemeFragment.this.interstitialAd;
                    if (shownAd != null) {
                        shownAd.show(PinThemeFragment.this.requireActivity());
                    }
                    com.google.android.gms.ads.interstitial.InterstitialAd callbackAd = PinThemeFragment.this.interstitialAd;
                    if (callbackAd != null) {
                        // Both dismissal and failure to show continue to the same download with
                        // this tap's arguments.
                        callbackAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, itemView);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "p0");
                                super.onAdFailedToShowFullScreenContent(adError);
                                // Dropping the failed ad means the next tap loads a new one
                                // through loadInterstitialAd.
                                PinThemeFragment.this.interstitialAd = null;
                                PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, itemView);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Once the ad has shown, the field is cleared and a fresh ad is
                                // preloaded for the next tap. The empty arguments are unused
                                // because showAfterLoad is false: the ad is stored and no download
                                // starts.
                                PinThemeFragment.this.interstitialAd = null;
                                PinThemeFragment.this.loadInterstitialAd(false, "", "", "", "", 1, null);
                            }
                        });
                    }
                } else {
                    PinThemeFragment.this.loadInterstitialAd(true, previewUrl, keyUrl, themeUrl, keyTextColor, index, itemView);
                }
            }

            @Override
            public Object invoke(Object previewUrl, Object keyUrl, Object themeUrl, Object keyTextColor, Object index, Object itemView) {
                // invoke receives untyped Objects. index arrives as a Number and is unboxed here
                // before the call is forwarded.
                onThemeClicked((String) previewUrl, (String) keyUrl, (String) themeUrl, (String) keyTextColor, ((Number) index).intValue(), (View) itemView);
                return Unit.INSTANCE;
            }
        }
        ThemeClickHandler themeClickHandler = new ThemeClickHandler();
        this.themeAdapter = new ItemDownloadAdapter(context, themeList, previews, themeClickHandler);
        getBinding(this).ivThemeRecyclerview.setAdapter(this.themeAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with the fragment's own layout inflater, not the parameter. The root is not
        // attached to the container, because the fragment manager adds the returned view itself.
        PinLockThemeBinding inflated = PinLockThemeBinding.inflate(getLayoutInflater(), container, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflated, "FragmentPinLockThemeBind\u2026Inflater,container,false)");
        this.binding = inflated;
        if (inflated != null) {
            return inflated.getRoot();
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // loadThemes needs the binding created in onCreateView, and it may set up the grid
        // synchronously only when offline.
        loadThemes();
        getBinding(this).ivDownloadLy.setOnClickListener(this);
        getBinding(this).ivAction.setOnClickListener(this);
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ShowFlagStore showFlagStore = new ShowFlagStore(activity);
        // The helper exists only when ads are due, and a first ad is preloaded right away so a
        // later tap can show it.
        if (showFlagStore.needsToShow()) {
            this.interstitialAdHelper = new InterstitialAdHelper();
            loadInterstitialAd(false, "", "", "", "", 1, null);
        }
    }

    /**
     * Used by the Retrofit callback in loadThemes to add the server items.
     */
    public final ArrayList<PinlockItem> getThemeList() {
        return this.themeList;
    }

    @Override
    public void onClick(View view) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual(view, getBinding(this).ivDownloadLy)) {
            kotlin.jvm.internal.Intrinsics.areEqual(view, getBinding(this).ivAction);
        }
    }

    @Override
    public void onAttach(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }
}
