package applock.fingerprint.password.theme;

import android.app.Activity;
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

import com.google.android.gms.ads.l;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;

import f.n;
import f.t.c.g_2;

import j.d_2;
import j.f_2;
import j.t;
import j.u;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists pin lock themes from the server and downloads a chosen theme's preview, theme and key
 * images, sometimes after an interstitial ad.
 */
public final class PinThemeFragment extends Fragment implements View.OnClickListener {
    private PinLockThemeBinding binding;
    private ThemeApi themeApi;
    private ItemDownloadAdapter themeAdapter;
    private InterstitialAdHelper interstitialAdHelper;
    private com.google.android.gms.ads.v.c_2 interstitialAd;
    /**
     * Filled by the server callback; getTheme clears it first, so a reload does not duplicate
     * entries.
     */
    private ArrayList<PinlockItem> themeList = new ArrayList<>();
    /**
     * getDownloadedPreviews clears and refills this one list on every call, and that same list
     * object is handed to the adapter.
     */
    private ArrayList<PinlockItem> localPreviewList = new ArrayList<>();

    /* throws while the view binding has not been created yet */
    public static final PinLockThemeBinding getBinding(PinThemeFragment fragment) {
        PinLockThemeBinding pinLockThemeBinding = fragment.binding;
        if (pinLockThemeBinding == null) {
            f.t.c.f_2.q("mBinding");
            throw null;
        }
        return pinLockThemeBinding;
    }

    /* showAfterLoad: show the ad as soon as it is loaded instead of keeping it for later */
    private final void loadInterstitialAd(final boolean showAfterLoad, final String previewUrl, final String keyUrl,
            final String themeUrl, final String keyTextColor, final int index, final View view) {
        // The helper exists only if onViewCreated created it. Without it nothing loads and no
        // callback runs, so a click that passed showAfterLoad true starts no download.
        InterstitialAdHelper interstitialAdHelper = this.interstitialAdHelper;
        if (interstitialAdHelper != null) {
            androidx.fragment.app.e_2 x1 = x1();
            f.t.c.f_2.d(x1, "requireActivity()");
            // If showing at once, a load failure or a dismissal still starts the download.
            // Otherwise the loaded ad is kept for the next click and load failures are ignored.
            interstitialAdHelper.loadAd(x1, new InterstitialAdHelper.InterstitialAdCallback() {
                @Override
                public void onAdFailedToLoad() {
                    if (showAfterLoad) {
                        f.t.c.f_2.c(view);
                        PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, view);
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (showAfterLoad) {
                        f.t.c.f_2.c(view);
                        PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, view);
                    }
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.v.c_2 interstitialAd) {
                    f.t.c.f_2.e(interstitialAd, "interstitialAd");
                    if (showAfterLoad) {
                        interstitialAd.d(PinThemeFragment.this.x1());
                    } else {
                        PinThemeFragment.this.interstitialAd = interstitialAd;
                    }
                }
            });
        }
    }

    /**
     * Does nothing when m() returns null.
     */
    private final void getTheme() {
        androidx.fragment.app.e_2 m = m();
        if (m != null) {
            // Cleared before the online check, so every call starts from an empty list whether or
            // not a request is made.
            this.themeList.clear();
            if (AppUtilsKt.isOnline(m)) {
                u client = RetrofitHolder.RetrofitProvider.getClient();
                // A null client leaves themeApi null; then no request is made and the loading
                // indicator stays visible.
                this.themeApi = client != null ? (ThemeApi) client.b(ThemeApi.class) : null;
                getBinding(this).ivLoading.setVisibility(0);

                /*to get theme list from server*/
                ThemeApi themeApi = this.themeApi;
                d_2<Response> call = themeApi != null ? themeApi.getThemes() : null;
                if (call != null) {
                    call.y0(new f_2<Response>() {
                        @Override
                        public void a(d_2<Response> call, t<Response> response) {
                            f.t.c.f_2.c(response);
                            // Only a response passing this check hides the indicator and fills the
                            // list. Otherwise the views are left as they are.
                            if (response.d()) {
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivLoading.setVisibility(8);
                                Response body = response.a();
                                f.t.c.f_2.c(body);
                                // Null data items and null pinlock lists are skipped, but a null
                                // pinlock entry still adds an item whose fields are all null.
                                Iterable<DataItem> data = body.getData();
                                f.t.c.f_2.c(data);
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
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivNoInternetImage.setVisibility(8);
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivThemeRecyclerview.setVisibility(0);
                                // The layout manager and adapter are rebuilt after every
                                // successful load, which also rereads the local previews.
                                PinThemeFragment.this.setupRecyclerView();
                            }
                        }

                        @Override
                        public void b(d_2<Response> call, Throwable throwable) {
                            // Views are touched only when h0() returns true.
                            if (PinThemeFragment.this.h0()) {
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivNoInternetImage.setVisibility(0);
                                PinThemeFragment.getBinding(PinThemeFragment.this).ivThemeRecyclerview.setVisibility(8);
                            }
                        }
                    });
                }
            } else {
                // Offline: the empty-state image replaces the list and no request is made.
                getBinding(this).ivNoInternetImage.setVisibility(0);
                getBinding(this).ivThemeRecyclerview.setVisibility(8);
            }
        }
    }

    /**
     * Reads .AppLock/PinTheme/Preview under external storage, oldest file first. Any exception,
     * including a null listing, is printed and the list is returned as far as it got.
     */
    private final ArrayList<PinlockItem> getDownloadedPreviews() {
        this.localPreviewList.clear();
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File file = new File(new File(externalStorageDirectory, ".AppLock").getAbsolutePath(), "PinTheme");
            File previewDir = new File(file.getAbsolutePath(), "Preview");
            if (previewDir.isDirectory()) {
                File[] listFiles = previewDir.listFiles();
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
     * Every download goes through this permission check first; ThemePermissionListener carries the
     * values into the download chain.
     */
    private final void startDownload(String previewUrl, String keyUrl, String themeUrl, String keyTextColor, int index,
            View view) {
        DexterBuilder.Permission permission = Dexter.withContext(m());
        String[] permissions = PermissionUtils.getPermissions();
        permission.withPermissions(Arrays.copyOf(permissions, permissions.length))
                .withListener(new ThemePermissionListener(this, previewUrl, index, themeUrl, keyUrl, keyTextColor, view))
                .check();
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = getBinding(this).ivThemeRecyclerview;
        androidx.fragment.app.e_2 m = m();
        // Two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(m, 2));
        Context y1 = y1();
        f.t.c.f_2.d(y1, "requireContext()");
        final ArrayList<PinlockItem> arrayList = this.themeList;
        ArrayList<PinlockItem> previews = getDownloadedPreviews();
        // The 6 passed to super matches the six arguments that e receives and forwards to
        // onThemeClicked.
        final class ThemeClickHandler extends g_2 implements f.t.b.t {

            public ThemeClickHandler() {
                super(6);
            }

            /**
             * Either downloads at once, shows the kept ad and downloads afterwards, or loads an ad
             * that is shown when it arrives.
             */
            public final void onThemeClicked(final String previewUrl, final String keyUrl, final String themeUrl,
                    final String keyTextColor, final int index, final View itemView) {
                f.t.c.f_2.e(previewUrl, "previewUrl");
                f.t.c.f_2.e(keyUrl, "keyUrl");
                f.t.c.f_2.e(themeUrl, "themeUrl");
                f.t.c.f_2.e(keyTextColor, "keyTextColor");
                f.t.c.f_2.e(itemView, "itemPosition");
                androidx.fragment.app.e_2 x1 = PinThemeFragment.this.x1();
                f.t.c.f_2.d(x1, "requireActivity()");
                ShowFlagStore showFlagStore = new ShowFlagStore(x1);
                // The flag is read from a new ShowFlagStore on every click.
                if (!showFlagStore.needsToShow()) {
                    PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, itemView);
                } else if (PinThemeFragment.this.interstitialAd != null) {
                    com.google.android.gms.ads.v.c_2 interstitialAd = PinThemeFragment.this.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.d(PinThemeFragment.this.x1());
                    }
                    com.google.android.gms.ads.v.c_2 interstitialAd2 = PinThemeFragment.this.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.b(new l() {
                            @Override
                            public void a() {
                                super.a();
                                PinThemeFragment.this.startDownload(previewUrl, keyUrl, themeUrl, keyTextColor, index, itemView);
                            }

                            @Override
                            public void b(com.google.android.gms.ads.a adError) {
                                f.t.c.f_2.e(adError, "p0");
                                // This path starts no download.
                                super.b(adError);
                            }

                            @Override
                            public void d() {
                                super.d();
                                PinThemeFragment.this.interstitialAd = null;
                                // Placeholder arguments: with showAfterLoad false they are never
                                // used.
                                PinThemeFragment.this.loadInterstitialAd(false, "", "", "", "", 1, null);
                            }
                        });
                    }
                } else {
                    // No kept ad: load one and show it when it arrives; the download follows its
                    // dismissal or its load failure.
                    PinThemeFragment.this.loadInterstitialAd(true, previewUrl, keyUrl, themeUrl, keyTextColor, index, itemView);
                }
            }

            @Override
            public Object e(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
                // Casts assume the adapter passes the arguments in this order; any Number is
                // accepted for the index.
                onThemeClicked((String) obj, (String) obj2, (String) obj3, (String) obj4, ((Number) obj5).intValue(), (View) obj6);
                return n.a;
            }
        }
        ArrayList<PinlockItem> arrayList2 = arrayList;
        ThemeClickHandler themeClickHandler = new ThemeClickHandler();
        this.themeAdapter = new ItemDownloadAdapter(y1, arrayList2, previews, themeClickHandler);
        RecyclerView recyclerView2 = getBinding(this).ivThemeRecyclerview;
        recyclerView2.setAdapter(this.themeAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f.t.c.f_2.e(inflater, "inflater");
        PinLockThemeBinding inflate = PinLockThemeBinding.inflate(H(), container, false);
        f.t.c.f_2.d(inflate, "FragmentPinLockThemeBind\u2026Inflater,container,false)");
        // getBinding throws until this assignment has run.
        this.binding = inflate;
        if (inflate != null) {
            return inflate.getRoot();
        }
        f.t.c.f_2.q("mBinding");
        throw null;
    }

    @Override
    public void G0() {
        super.G0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        f.t.c.f_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getTheme();
        getBinding(this).ivDownloadLy.setOnClickListener(this);
        getBinding(this).ivAction.setOnClickListener(this);
        androidx.fragment.app.e_2 x1 = x1();
        f.t.c.f_2.d(x1, "requireActivity()");
        ShowFlagStore showFlagStore = new ShowFlagStore(x1);
        // The helper is created only when the flag asks for it; without it loadInterstitialAd does
        // nothing.
        if (showFlagStore.needsToShow()) {
            this.interstitialAdHelper = new InterstitialAdHelper();
            loadInterstitialAd(false, "", "", "", "", 1, null);
        }
    }

    /**
     * Returns the live list, not a copy; the network callback adds to it through this getter.
     */
    public final ArrayList<PinlockItem> getThemeList() {
        return this.themeList;
    }

    @Override
    public void onClick(View view) {
        if (!f.t.c.f_2.a(view, getBinding(this).ivDownloadLy)) {
            f.t.c.f_2.a(view, getBinding(this).ivAction);
        }
    }

    @Override
    public void onAttach(Context context) {
        f.t.c.f_2.e(context, "context");
        super.onAttach(context);
        if (context instanceof Activity) {
            androidx.fragment.app.e_2 activity = (androidx.fragment.app.e_2) context;
        }
    }
}
