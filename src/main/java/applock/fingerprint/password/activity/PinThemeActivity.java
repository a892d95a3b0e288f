/*
 * Builds a two-tab PIN-theme screen: it inflates its layout through a view binding, loads a banner
 * ad only when ShowFlagStore reports it should be shown, and pages between a PinThemeFragment tab
 * titled "Feature" and a PinLockInstalledFragment tab titled "Installed". It also sets the
 * AppUtilsKt app-list reload flag to true on every creation, and its back icon hands off to the
 * activity's normal back handling.
 */
package applock.fingerprint.password.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import applock.fingerprint.password.adapter.FragmentTabPagerAdapter;
import applock.fingerprint.password.ads.BannerAdLoader;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.binding.PinThemeBinding;
import applock.fingerprint.password.theme.PinLockInstalledFragment;
import applock.fingerprint.password.theme.PinThemeFragment;
import applock.fingerprint.password.utils.AppUtilsKt;

public final class PinThemeActivity extends AppCompatActivity implements View.OnClickListener {

    private PinThemeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding = PinThemeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        if (new ShowFlagStore(this).needsToShow()) {

            BannerAdLoader.loadBanner(this, mBinding.ivBannerAds);

        }

        FragmentTabPagerAdapter adapter =
            new FragmentTabPagerAdapter(
                getSupportFragmentManager()
            );
        adapter.addFragment(
            new PinThemeFragment(),
            "Feature"
        );
        adapter.addFragment(
            new PinLockInstalledFragment(),
            "Installed"
        );
        // The adapter must be set on the pager before the tab strip is attached on the next line,
        // so the strip sees both pages.
        mBinding.viewpager.setAdapter(adapter);

        mBinding.tabLayout.setViewPager(mBinding.viewpager);
        AppUtilsKt.setReloadAppList(true);
        initListeners();
    }

    private void initListeners() {
        mBinding.ivBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // An identity check against the bound view, so only the back icon triggers back
        // navigation.
        if (view == mBinding.ivBackBtn) {
            onBackPressed();
        }
    }
}
