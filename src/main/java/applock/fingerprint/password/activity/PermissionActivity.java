package applock.fingerprint.password.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import applock.fingerprint.password.ads.BannerAdLoader;
import applock.fingerprint.password.ads.ShowFlagStore;
import applock.fingerprint.password.binding.PermissionBinding;
import applock.fingerprint.password.utils.AppUtilsKt;

/**
 * Asks for the permissions LauncherActivity needs: usage access, drawing over other apps and, on
 * Xiaomi, the pop-up window permission. Each button opens its system settings page; once they are
 * granted, coming back here goes on to LauncherActivity.
 */
public final class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private PermissionBinding mBinding;

    private static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PermissionBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        if (new ShowFlagStore(this).needsToShow()) {
            BannerAdLoader.loadBanner(this, mBinding.ivBannerAds);
        }

        // The pop-up window permission exists only on Xiaomi devices.
        mBinding.ivDisplayPopupwindowBtn.setVisibility(isXiaomi() ? View.VISIBLE : View.GONE);

        mBinding.ivUsageStatsPermissionBtn.setOnClickListener(this);
        mBinding.ivDrawPermissionBtn.setOnClickListener(this);
        mBinding.ivDisplayPopupwindowBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasPermissions()) {
            startActivity(new Intent(getApplicationContext(), LauncherActivity.class));
            finish();
        }
    }

    /**
     * The same checks LauncherActivity makes before it opens the lock screen.
     */
    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return false;
        }
        if (!AppUtilsKt.hasUsageStatsPermission(this)) {
            return false;
        }
        return !isXiaomi() || hasPopupWindowPermission();
    }

    /**
     * Xiaomi's pop-up window op (10021), read through the hidden int-based checkOpNoThrow. A check
     * that cannot be made counts as allowed, as in LauncherActivity.
     */
    private boolean hasPopupWindowPermission() {
        try {
            AppOpsManager manager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            Object result = manager.getClass()
                .getMethod("checkOpNoThrow", int.class, int.class, String.class)
                .invoke(manager, 10021, Process.myUid(), getPackageName());
            return (Integer) result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBinding.ivUsageStatsPermissionBtn) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } else if (view == mBinding.ivDrawPermissionBtn) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
        } else if (view == mBinding.ivDisplayPopupwindowBtn) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", getPackageName());
            startActivity(intent);
        }
    }
}
