package applock.fingerprint.password.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import applock.fingerprint.password.remote.PinlockItem;
import applock.fingerprint.password.utils.AppSettings;

import f.t.c.f_2;

/**
 * Last step of the chain: a() saves the theme entry, and b() only hides the download layout.
 */
public final class KeyDownloadResultCallback implements d.b.c_2 {
    KeyDownloadResultCallback(final KeyDownloadCallback keyCallback) {
        this.keyCallback = keyCallback;
    }

    @Override
    public void b(d.b.a anError) {
        ViewGroup downloadLayout = PinThemeFragment.getBinding(this.keyCallback.themeCallback.permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void a() {
        ThemePermissionListener permissionListener = this.keyCallback.themeCallback.permissionListener;
        androidx.fragment.app.e_2 activity = permissionListener.fragment.x1();
        f_2.d(activity, "requireActivity()");
        // Every file name is "<index>.png", matching the names used in Preview, Theme and Key; for
        // example, index 3 gives "3.png" for each.
        AppSettings.instance.addKeyItem(activity, new PinlockItem(permissionListener.index + ".png", permissionListener.keyTextColor, Integer.valueOf(permissionListener.index), permissionListener.index + ".png", permissionListener.index + ".png"));
        org.greenrobot.eventbus.c_2.c().k("update");
        Toast.makeText(permissionListener.fragment.m(), "Download Successfully", Toast.LENGTH_LONG).show();
        ViewGroup downloadLayout = PinThemeFragment.getBinding(permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
        // The clicked item's view is hidden once the theme is saved.
        permissionListener.clickedView.setVisibility(View.GONE);
    }

    final KeyDownloadCallback keyCallback;
}
