/*
 * Sets up the unlocked home screen in one onCreate pass: the billing singleton, an optional
 * banner, a two-page tab pager, a search watcher and then the click listeners, in that order. The
 * activity is the click listener for nine views, and onClick tells them apart by identity. Search
 * text leaves this class only through the default EventBus as a plain String, so no fragment
 * reference is held here. Drawer rows close the drawer after acting; the header buttons leave it
 * as it is.
 */
package applock.fingerprint.password.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import applock.fingerprint.password.adapter.FragmentTabPagerAdapter;
import applock.fingerprint.password.ads.BannerAdLoader;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.billing.BillingManager;
import applock.fingerprint.password.billing.InAppConstantsKt;
import applock.fingerprint.password.binding.MainBinding;
import applock.fingerprint.password.theme.AppListFragment;
import applock.fingerprint.password.theme.SettingsFragment;
import applock.fingerprint.password.utils.AppUtilsKt;

import org.greenrobot.eventbus.EventBus;

/**
 * The home screen after unlocking: the app list and settings tabs, a search box that filters the
 * app list, the navigation drawer and the three theme buttons. Back closes an open drawer first,
 * then asks before leaving.
 */
public final class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened with ACTION_VIEW from the privacy policy row, so the device's handler for web links
     * shows the page.
     */
    private static final String PRIVACY_POLICY_URL = "https://developer.example/privacy.html";

    /**
     * Assigned in onCreate before any listener is set, so every click and back press can read
     * views through it.
     */
    private MainBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The purchase started from the drawer's remove-ads row runs through this instance.
        BillingManager.init(this);

        // Checked only here, so a purchase made while this screen is open affects the banner only
        // once onCreate runs again.
        if (new ShowFlagStore(this).needsToShow()) {
            BannerAdLoader.loadBanner(this, mBinding.bannerAds);
        }

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager());
        // Page order follows the addFragment calls: the app list is page 0 and settings is page 1.
        adapter.addFragment(new AppListFragment(), "Apps");
        adapter.addFragment(new SettingsFragment(), "Settings");
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        // AppListFragment.onMessageEvent filters its list by each posted text.
        mBinding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts the whole current text, not the edited span, so each post can be filtered
                // from scratch; clearing the box posts empty text.
                EventBus.getDefault().post(s.toString());
            }
        });

        initListeners();
    }

    private void initListeners() {
        mBinding.menuButton.setOnClickListener(this);
        mBinding.patternThemeButton.setOnClickListener(this);
        mBinding.pinThemeButton.setOnClickListener(this);
        mBinding.wallpaperButton.setOnClickListener(this);
        mBinding.navigationDrawer.removeAdsButton.setOnClickListener(this);
        mBinding.navigationDrawer.shareAppButton.setOnClickListener(this);
        mBinding.navigationDrawer.dmcaPolicyButton.setOnClickListener(this);
        mBinding.navigationDrawer.privacyPolicyButton.setOnClickListener(this);
        mBinding.navigationDrawer.rateUsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Matching is by reference against the bound views; the four header buttons return without
        // touching the drawer.
        if (view == mBinding.menuButton) {
            mBinding.drawerLayout.openDrawer(GravityCompat.START);
        } else if (view == mBinding.patternThemeButton) {
            startActivity(new Intent(this, PatternThemeActivity.class));
        } else if (view == mBinding.pinThemeButton) {
            startActivity(new Intent(this, PinThemeActivity.class));
        } else if (view == mBinding.wallpaperButton) {
            startActivity(new Intent(this, GradientThemeActivity.class));
        } else {
            if (view == mBinding.navigationDrawer.removeAdsButton) {
                // get(0) needs getProductIds to hold at least one entry, or it throws
                // IndexOutOfBoundsException.
                InAppConstantsKt.showPurchaseAlert(this, InAppConstantsKt.getProductIds().get(0), true);
            } else if (view == mBinding.navigationDrawer.shareAppButton) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Builds the store link from this app's package name, e.g. package a.b gives a
                // link ending in details?id=a.b.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share via"));
            } else if (view == mBinding.navigationDrawer.dmcaPolicyButton) {
                startActivity(new Intent(this, DmcaActivity.class));
            } else if (view == mBinding.navigationDrawer.privacyPolicyButton) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
            } else if (view == mBinding.navigationDrawer.rateUsButton) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } else {
                // Any other view leaves here, so the drawer is closed only after one of the five
                // drawer rows has acted.
                return;
            }
            mBinding.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // super.onBackPressed is not called, so whether the activity finishes is left to that
            // dialog.
            AppUtilsKt.showExitDialog(this, "");
        }
    }
}
