package applock.fingerprint.password.theme;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * Third step: downloads the key image to PinTheme/Key as "<index>.png", then
 * KeyDownloadResultCallback saves the theme entry.
 */
public final class KeyDownloadCallback implements d.b.c_2 {
    KeyDownloadCallback(final ThemeDownloadCallback themeCallback) {
        this.themeCallback = themeCallback;
    }

    @Override
    public void b(d.b.a anError) {
        ViewGroup downloadLayout = PinThemeFragment.getBinding(this.themeCallback.permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void a() {
        File file = new File(this.themeCallback.themeDir.e.getAbsolutePath(), "Key");
        d.b.r.a prDownloader = d.b.g_2.b(this.themeCallback.permissionListener.keyUrl, file.getAbsolutePath(), this.themeCallback.permissionListener.index
                + ".png").a();
        prDownloader.F(KeyNoOpStartListener.INSTANCE);
        prDownloader.D(KeyNoOpPauseListener.INSTANCE);
        prDownloader.C(KeyNoOpCompleteListener.INSTANCE);
        prDownloader.E(KeyNoOpErrorListener.INSTANCE);
        prDownloader.K(new KeyDownloadResultCallback(this));
    }

    final ThemeDownloadCallback themeCallback;
}
