/*
 * Shows the gradient previews stored on external storage in a two-column grid and, when one is
 * picked, saves it as the lock screen background. When its view is created the fragment registers
 * on the EventBus, records the screen height, builds the list and, if ShowFlagStore says ads are
 * due, preloads an interstitial. A selection shows a kept interstitial, loads one and shows it, or
 * applies at once; when an ad is involved, the theme is applied after the ad closes or fails. A
 * "GradientUpdate" string event rescans the folder and refreshes the adapter.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.ads.InterstitialAdHelper;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.adapter.ThemeListAdapter;
import applock.fingerprint.password.binding.FragmentGradientInstalledBinding;
import applock.fingerprint.password.remote.ThemeItem;
import applock.fingerprint.password.utils.AppSettings;
import applock.fingerprint.password.utils.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

public final class GradientInstalledFragment extends Fragment {
  private FragmentGradientInstalledBinding mBinding;

  /**
   * Shared list that every loadThemeFiles call clears and refills, so the adapter and each caller
   * hold this same instance.
   */
  private ArrayList<ThemeItem> themeFiles = new ArrayList<>();

  private InterstitialAdHelper interstitialHelper;

  private ThemeListAdapter themeAdapter;

  /**
   * Preloaded ad waiting for the next selection; it is null when none has loaded yet or after one
   * has been shown or has failed.
   */
  private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

  /**
   * Set in onViewCreated; applySelectedTheme fails its null check if it is still unset.
   */
  private Integer screenHeight;

  // Lists the installed gradient previews, oldest first.
  private final ArrayList<ThemeItem> loadThemeFiles() {
    this.themeFiles.clear();
    try {
      // Scans <external storage>/.AppLock/GradientTheme/Preview.
      File f = new File(Environment.getExternalStorageDirectory(), ".AppLock");
      f = new File(f, "GradientTheme");
      f = new File(f.getAbsolutePath(), "Preview");

      // A missing folder leaves the list empty, which shows the no-image view.
      if (f.isDirectory()) {
        File[] files = f.listFiles();
        // If listFiles returns null, the sort throws, the catch below logs it, and the list stays
        // empty.
        Arrays.sort(files, applock.fingerprint.password.theme.LastModifiedComparator.INSTANCE);
        for (File file : files) {
          String path = file.getAbsolutePath();
          Integer position = -1;
          this.themeFiles.add(new ThemeItem(path, position));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.themeFiles;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FragmentGradientInstalledBinding binding = FragmentGradientInstalledBinding.inflate(getLayoutInflater(), container, false);
    mBinding = binding;
    return mBinding.getRoot();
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
    // Pairs with the registration in onViewCreated, so no GradientUpdate events arrive after the
    // fragment stops.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    Resources resources = requireContext().getResources();
    // The pixel height is later used as both the width and the height of the saved background.
    screenHeight = resources.getDisplayMetrics().heightPixels;
    setupRecyclerView();
    ShowFlagStore showFlagStore = new ShowFlagStore(requireActivity());
    // Without ads due, interstitialHelper stays null and no ad is preloaded.
    if (showFlagStore.needsToShow()) {
      interstitialHelper = new InterstitialAdHelper();
      showInterstitialAndApply(false, "");
    }
  }

  // Loads an interstitial; when flag is set it is shown at once and the theme applied afterwards.
  private void showInterstitialAndApply(final boolean flag, final String name) {
    if (!(interstitialHelper == null)) {
      InterstitialAdHelper helper = interstitialHelper;
      FragmentActivity activity = requireActivity();
      final InterstitialAdHelper.InterstitialAdCallback callback = new InterstitialAdHelper.InterstitialAdCallback() {
        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
          // With flag set and the fragment still attached, the ad is shown at once; otherwise it
          // is kept in the field for the next selection.
          if (flag && isAdded()) {
            interstitialAd.show(requireActivity());
          } else {
            GradientInstalledFragment.this.interstitialAd = interstitialAd;
          }
        }

        @Override
        public void onAdClosed() {
          if (flag) {
            GradientInstalledFragment.this.applySelectedTheme(name);
          }
          // After any close, a new ad is preloaded with flag false, so the next selection finds
          // one ready.
          showInterstitialAndApply(false, "");
        }

        @Override
        public void onAdFailed() {
          // If the ad fails, the theme is still applied so the selection is not lost.
          if (flag) {
            applySelectedTheme(name);
          }
        }
      };
      helper.loadAd(activity, callback);
    }
  }

  private void setupRecyclerView() {
    if (loadThemeFiles().isEmpty()) {
      ImageView ivImageView = mBinding.ivNoImage;
      ivImageView.setVisibility(View.VISIBLE);
      ViewGroup ivRecyclerView = mBinding.ivInstalledRecyclerview;
      ivRecyclerView.setVisibility(View.GONE);
    } else {
      ImageView ivImageView = mBinding.ivNoImage;
      ivImageView.setVisibility(View.GONE);
      ViewGroup ivRecyclerView = mBinding.ivInstalledRecyclerview;
      ivRecyclerView.setVisibility(View.VISIBLE);
    }
    final Context context = requireContext();

    // Extends the Kotlin Lambda with arity 1 so the adapter can call it as Function1; invoke casts
    // its argument to the selected preview's name.
    final class ThemeSelectionCallback extends kotlin.jvm.internal.Lambda implements Function1 {

      ThemeSelectionCallback() {
        super(1);
      }

      // Shows a loaded interstitial before applying the theme, or loads one first.
      public final void onThemeSelected(final String name) {
        // Ads are checked again at selection time, because the flag store may now differ from when
        // the view was created.
        ShowFlagStore showFlagStore = new ShowFlagStore(requireActivity());
        if (showFlagStore.needsToShow()) {
          // A kept ad is shown first. Its listener applies the theme in onAdDismissedFullScreenContent(), while onAdShowedFullScreenContent() drops the
          // used ad and loads the next one.
          if (interstitialAd != null) {
            com.google.android.gms.ads.interstitial.InterstitialAd loadedAd = GradientInstalledFragment.this.interstitialAd;
            if (loadedAd != null) {
              loadedAd.show(requireActivity());
            }
            loadedAd = GradientInstalledFragment.this.interstitialAd;
            if (loadedAd != null) {
              loadedAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                  super.onAdDismissedFullScreenContent();
                  applock.fingerprint.password.theme.GradientInstalledFragment.this.applySelectedTheme(name);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                  super.onAdFailedToShowFullScreenContent(adError);
                  // Dropping the ad that failed means the next selection loads a fresh one through
                  // showInterstitialAndApply.
                  GradientInstalledFragment.this.interstitialAd = null;
                  applock.fingerprint.password.theme.GradientInstalledFragment.this.applySelectedTheme(name);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                  super.onAdShowedFullScreenContent();
                  GradientInstalledFragment.this.interstitialAd = null;
                  showInterstitialAndApply(false, "");
                }
              });
            }
          } else {
            showInterstitialAndApply(true, name);
          }
        } else {
          // No ads due: the theme is applied straight away.
          applySelectedTheme(name);
        }
      }

      @Override
      public Object invoke(Object value) {
        this.onThemeSelected((String) value);
        return Unit.INSTANCE;
      }
    }
    ThemeSelectionCallback themeSelectionCallback = new ThemeSelectionCallback();
    // This rescans the folder again and passes the shared list instance to the adapter.
    themeAdapter = new ThemeListAdapter(context, loadThemeFiles(), themeSelectionCallback);
    RecyclerView ivRecyclerView = mBinding.ivInstalledRecyclerview;
    ivRecyclerView.setAdapter(themeAdapter);
    ivRecyclerView = mBinding.ivInstalledRecyclerview;
    FragmentActivity activity = getActivity();
    ivRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
  }

  // Stores the matching preview, scaled to the screen height, as the lock screen background.
  private void applySelectedTheme(String name) {
    try {
      // The size is read once, yet every loadThemeFiles call inside the loop rescans the folder
      // and refills the same list.
      int size = loadThemeFiles().size();

      for (int index = 0; index < size; ++index) {
        String path = loadThemeFiles().get(index).getPreview();
        kotlin.jvm.internal.Intrinsics.checkNotNull(path);
        // Matching is by substring on the last path segment. For example, a name of
        // ".../Preview/g1.png" becomes "g1.png", which matches ".../g1.png" but also
        // ".../bg1.png". When several files match, each one overwrites the stored values, so the
        // last match in oldest-first order wins.
        String fileName = new File(name).getName();
        if (kotlin.text.StringsKt.contains(path, fileName, false)) {
          Context context = requireContext();
          ContentResolver contentResolver = context.getContentResolver();
          File previewFile = new File(loadThemeFiles().get(index).getPreview());
          Bitmap loadedImage = AppUtilsKt.loadBitmap(contentResolver, Uri.fromFile(previewFile));
          Integer height = this.screenHeight;
          kotlin.jvm.internal.Intrinsics.checkNotNull(height);
          int screenHeight = height;
          // The image is scaled to a square of the screen height on each side. For example, a
          // height of 2340 gives 2340x2340, whatever the source's proportions.
          loadedImage = Bitmap.createScaledBitmap(loadedImage, screenHeight, screenHeight, false);
          ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
          // The bitmap is encoded as JPEG at quality 100, then as Base64 text so it fits a string
          // setting.
          loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
          String base64Image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

          Context defaultThemeContext = requireContext();
          // Setting DefaultTheme to false tells readers of these settings to use the stored image
          // instead of the default theme.
          AppSettings.INSTANCE.putBoolean(defaultThemeContext, "DefaultTheme", false);

          Context backgroundContext = requireContext();
          // The same encoded image is saved under both "bgg" and "PinLockKeyBg".
          AppSettings.INSTANCE.putString(backgroundContext, "bgg", base64Image);
          Context keyBackgroundContext = requireContext();
          AppSettings.INSTANCE.putString(keyBackgroundContext, "PinLockKeyBg", base64Image);
        }
      }

      // Reached after the loop whether or not any preview matched.
      Toast.makeText(getContext(), "Theme Change Successfully", Toast.LENGTH_LONG).show();
    } catch (Exception e) {
      // Any failure, such as an unset height or a bitmap that did not load, is only logged, and
      // the toast is skipped.
      e.printStackTrace();
    }
  }

  @Subscribe
  public final void onMessageEvent(String message) {
    // Every other posted string is ignored.
    if (kotlin.jvm.internal.Intrinsics.areEqual(message, "GradientUpdate")) {
      if (loadThemeFiles().isEmpty()) {
        ImageView ivImageView = mBinding.ivNoImage;
        ivImageView.setVisibility(View.VISIBLE);
        ViewGroup ivRecyclerView = mBinding.ivInstalledRecyclerview;
        ivRecyclerView.setVisibility(View.GONE);
      } else {
        ImageView ivImageView = mBinding.ivNoImage;
        ivImageView.setVisibility(View.GONE);
        ViewGroup ivRecyclerView = mBinding.ivInstalledRecyclerview;
        ivRecyclerView.setVisibility(View.VISIBLE);
        ThemeListAdapter themeListAdapter = themeAdapter;
        // themeAdapter is null until setupRecyclerView has run.
        if (themeListAdapter != null) {
          themeListAdapter.replaceThemes(loadThemeFiles());
        }

      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }
}
