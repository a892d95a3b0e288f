package applock.fingerprint.password.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import f.t.c.i_2;

import java.io.File;

/**
 * Second step: after the preview it downloads the theme image to PinTheme/Theme as "<index>.png",
 * then hands on to KeyDownloadCallback.
 */
public final class ThemeDownloadCallback implements d.b.c_2 {

    ThemeDownloadCallback(
            final ThemePermissionListener permissionListener,
            final i_2<File> themeDir
    ) {
        this.permissionListener = permissionListener;
        this.themeDir = themeDir;
    }

    @Override
    public void b(d.b.a anError) {
        Toast.makeText(this.permissionListener.fragment.x1(), "Please Allow Internet", Toast.LENGTH_LONG).show();
        ViewGroup downloadLayout = PinThemeFragment.getBinding(this.permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void a() {
        File file = new File(this.themeDir.e.getAbsolutePath(), "Theme");
        d.b.r.a prDownloader = d.b.g_2.b(this.permissionListener.themeUrl, file.getAbsolutePath(), this.permissionListener.index
                + ".png").a();
        prDownloader.F(ThemeNoOpStartListener.INSTANCE);
        prDownloader.D(ThemeNoOpPauseListener.INSTANCE);
        prDownloader.C(ThemeNoOpCompleteListener.INSTANCE);
        prDownloader.E(ThemeNoOpErrorListener.INSTANCE);
        prDownloader.K(new KeyDownloadCallback(this));
    }

    final ThemePermissionListener permissionListener;

    final i_2<File> themeDir;
}
