/*
 * Theme screen with two tabs and a gallery picker for a custom background. onCreate inflates the
 * binding, loads a banner ad when ShowFlagStore asks for one, fills a ViewPager with the Feature
 * and Installed fragments linked to a sliding tab strip, records the screen height and wires the
 * back and gallery buttons. The gallery button starts the image picker, and its result arrives in
 * onActivityResult. There the chosen file is decoded, scaled to a square screenHeight pixels wide,
 * encoded as Base64 JPEG and saved under bgg and PinLockKeyBg, with DefaultTheme set. screenHeight
 * must be set in onCreate before a picked image is handled.
 */
package applock.fingerprint.password.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import applock.fingerprint.password.adapter.FragmentTabPagerAdapter;
import applock.fingerprint.password.ads.BannerAdLoader;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.binding.ActivityThemeBinding;
import applock.fingerprint.password.theme.GradientInstalledFragment;
import applock.fingerprint.password.theme.GradientThemeFragment;
import applock.fingerprint.password.utils.AppSettings;
import applock.fingerprint.password.utils.AppUtilsKt;

import com.flyco.tablayout.SlidingTabLayout;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class GradientThemeActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityThemeBinding binding;
    /**
     * Display height in pixels, null until onCreate. It is used as both width and height of the
     * scaled background, so a screen 2340 pixels tall yields a 2340 by 2340 image.
     */
    private Integer screenHeight;

    /**
     * Decodes a file into a bitmap. Any exception, such as a missing file, is printed and null is
     * returned. decodeStream also returns null for data it cannot decode.
     */
    private final Bitmap loadBitmap(String filePath) {
        FileInputStream fileInputStream;
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps 4 bytes per pixel, including alpha.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            fileInputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Both buttons report to onClick, which tells them apart by identity.
     */
    private final void setupClickListeners() {
        ActivityThemeBinding themeBinding = this.binding;
        if (themeBinding != null) {
            themeBinding.backButton.setOnClickListener(this);
            ActivityThemeBinding galleryBinding = this.binding;
            if (galleryBinding != null) {
                galleryBinding.galleryButton.setOnClickListener(this);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String message;
        int duration = Toast.LENGTH_SHORT;
        super.onActivityResult(requestCode, resultCode, data);
        // For RESULT_ERROR the toast shows the text read from data; any other code but RESULT_OK
        // shows "Task Cancelled".
        if (resultCode != RESULT_OK) {
            message = resultCode != com.github.dhaval2404.imagepicker.ImagePicker.RESULT_ERROR ? "Task Cancelled" : com.github.dhaval2404.imagepicker.ImagePicker.Companion.getError(data);
        } else {
            // On success the picker's result carries the path of the chosen file. The null checks
            // that follow throw if the path, the decoded bitmap or screenHeight is missing.
            String filePath = com.github.dhaval2404.imagepicker.ImagePicker.Companion.getFilePath(data);
            Intrinsics.checkNotNull(filePath);
            Bitmap originalImage = loadBitmap(filePath);
            Intrinsics.checkNotNull(originalImage);
            Integer height = this.screenHeight;
            Intrinsics.checkNotNull(height);
            // Scaling without a filter gives nearest-neighbor pixels. Aspect ratio is not kept, so
            // a 1000 by 500 image on a 2340-pixel screen is stretched to 2340 by 2340.
            Bitmap bitmap = Bitmap.createScaledBitmap(originalImage, height.intValue(), height.intValue(), false);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            // Quality 100 JPEG. Base64.DEFAULT wraps lines every 76 characters, so the stored
            // string contains newlines.
            String encodedBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            AppSettings appSettings = AppSettings.INSTANCE;
            // The same encoded string goes under both keys, so readers of either key get the same
            // image.
            appSettings.putBoolean(this, "DefaultTheme", true);
            appSettings.putString(this, "bgg", encodedBase64);
            appSettings.putString(this, "PinLockKeyBg", encodedBase64);
            message = "Set Theme Successfully";
            duration = Toast.LENGTH_LONG;
        }
        // LENGTH_SHORT is used for failures. Success sets LENGTH_LONG.
        Toast.makeText(this, message, duration).show();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActivityThemeBinding themeBinding = this.binding;
        if (themeBinding != null) {
            if (Intrinsics.areEqual(view, themeBinding.backButton)) {
                onBackPressed();
            } else {
                ActivityThemeBinding galleryBinding = this.binding;
                if (galleryBinding != null) {
                    if (Intrinsics.areEqual(view, galleryBinding.galleryButton)) {
                        com.github.dhaval2404.imagepicker.ImagePicker.Builder builder = com.github.dhaval2404.imagepicker.ImagePicker.Companion.with(this);
                        // compress(1024) asks the picker to keep the result under 1024 KB, and
                        // galleryOnly leaves out the camera. start launches the picker, and its
                        // result comes back through onActivityResult.
                        builder.compress(1024);
                        builder.galleryOnly();
                        builder.start();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeBinding inflatedBinding = ActivityThemeBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "ActivityThemeBinding.inflate(layoutInflater)");
        this.binding = inflatedBinding;
        if (inflatedBinding != null) {
            setContentView(inflatedBinding.getRoot());
            // A new ShowFlagStore is built on each create. When it reports no need, the banner
            // frame stays empty.
            if (new ShowFlagStore(this).needsToShow()) {
                ActivityThemeBinding themeBinding = this.binding;
                if (themeBinding != null) {
                    FrameLayout frameLayout = themeBinding.ivBannerAds;
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "mBinding.ivBannerAds");
                    BannerAdLoader.loadBanner(this, frameLayout);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            }
            FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new GradientThemeFragment(), "Feature");
            adapter.addFragment(new GradientInstalledFragment(), "Installed");
            ActivityThemeBinding pagerBinding = this.binding;
            if (pagerBinding != null) {
                ViewPager viewPager = pagerBinding.viewpager;
                Intrinsics.checkNotNullExpressionValue(viewPager, "mBinding.viewpager");
                // The pager gets its adapter before the tab strip is linked to it, because the
                // strip builds its tabs from the pager's adapter.
                viewPager.setAdapter(adapter);
                ActivityThemeBinding tabBinding = this.binding;
                if (tabBinding != null) {
                    SlidingTabLayout slidingTabLayout = tabBinding.tabLayout;
                    ActivityThemeBinding tabPagerBinding = this.binding;
                    if (tabPagerBinding != null) {
                        slidingTabLayout.setViewPager(tabPagerBinding.viewpager);
                        Context applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        Resources resources = applicationContext.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "applicationContext.resources");
                        // Only the height is read; the width of the display is never used.
                        this.screenHeight = Integer.valueOf(resources.getDisplayMetrics().heightPixels);
                        AppUtilsKt.setReloadAppList(true);
                        setupClickListeners();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
