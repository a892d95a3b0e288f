package applock.fingerprint.password.theme;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import f.t.c.f_2;
import f.t.c.i_2;

import java.io.File;
import java.util.List;

/**
 * First step of three chained downloads into .AppLock/PinTheme: Preview, then Theme, then Key,
 * each file named "<index>.png".
 */
public final class ThemePermissionListener implements MultiplePermissionsListener {
    ThemePermissionListener(
            final PinThemeFragment fragment,
            final String previewUrl,
            final int index,
            final String themeUrl,
            final String keyUrl,
            final String keyTextColor,
            final View clickedView
    ) {
        this.fragment = fragment;
        this.previewUrl = previewUrl;
        this.index = index;
        this.themeUrl = themeUrl;
        this.keyUrl = keyUrl;
        this.keyTextColor = keyTextColor;
        this.clickedView = clickedView;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        f_2.e(report, "report");
        // If a permission is denied but not permanently, nothing happens and no download starts.
        if (report.areAllPermissionsGranted()) {
            ViewGroup downloadLayout = PinThemeFragment.getBinding(this.fragment).ivDownloadLy;
            // Shown here; whichever callback ends the chain hides it again.
            downloadLayout.setVisibility(View.VISIBLE);
            File file = new File(Environment.getExternalStorageDirectory(), ".AppLock");
            if (!file.mkdirs()) {
                file.mkdirs();
            }
            final i_2<File> pinthemeFolder = new i_2<>();
            // Kept in pinthemeFolder.e so the later callbacks build their Theme and Key folders
            // from the same path.
            pinthemeFolder.e = new File(file.getAbsolutePath(), "PinTheme");
            if (!pinthemeFolder.e.mkdirs()) {
                pinthemeFolder.e.mkdirs();
            }
            File previewFolder = new File(pinthemeFolder.e.getAbsolutePath(), "Preview");
            d.b.r.a prDownloader = d.b.g_2.b(this.previewUrl, previewFolder.getAbsolutePath(), this.index
                    + ".png").a();
            prDownloader.F(NoOpStartListener.INSTANCE);
            prDownloader.D(NoOpPauseListener.INSTANCE);
            prDownloader.C(NoOpCompleteListener.INSTANCE);
            prDownloader.E(NoOpErrorListener.INSTANCE);
            // Only ThemeDownloadCallback carries logic; the other four listeners are empty.
            prDownloader.K(new ThemeDownloadCallback(this, pinthemeFolder));
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(this.fragment.m(), "Please Allow Permission", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        f_2.e(list, "permissions");
        f_2.e(permissionToken, "token");
        // The request continues without showing a rationale.
        permissionToken.continuePermissionRequest();
    }

    final PinThemeFragment fragment;

    final String previewUrl;

    final int index;

    final String themeUrl;

    final String keyUrl;

    final String keyTextColor;

    final View clickedView;
}
