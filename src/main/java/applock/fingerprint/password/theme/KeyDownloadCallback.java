/*
 * Second step of a three-step download chain, run when the theme image has finished. It starts the
 * key image download into a Key folder inside the shared PinTheme directory, naming the file by
 * the item index plus .png. It hands that download's result to KeyDownloadResultCallback. If the
 * theme download fails, it hides the fragment's download layout.
 */
package applock.fingerprint.password.theme;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;

public final class KeyDownloadCallback implements com.downloader.OnDownloadListener {
    KeyDownloadCallback(final ThemeDownloadCallback themeCallback) {
        this.themeCallback = themeCallback;
    }

    @Override
    public void onError(com.downloader.Error anError) {
        // getBinding throws if the fragment's binding was never set. Unlike the theme step, this
        // path checks isAdded() before nothing and shows no toast.
        ViewGroup downloadLayout = PinThemeFragment.getBinding(this.themeCallback.permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadComplete() {
        // themeDir.element is the PinTheme folder made by ThemePermissionListener. For example,
        // index 3 is saved as PinTheme/Key/3.png.
        File file = new File(this.themeCallback.themeDir.element.getAbsolutePath(), "Key");
        com.downloader.request.DownloadRequest prDownloader = com.downloader.PRDownloader.download(this.themeCallback.permissionListener.keyUrl, file.getAbsolutePath(), this.themeCallback.permissionListener.index
                + ".png").build();
        prDownloader.setOnStartOrResumeListener(KeyNoOpStartListener.INSTANCE);
        prDownloader.setOnPauseListener(KeyNoOpPauseListener.INSTANCE);
        prDownloader.setOnCancelListener(KeyNoOpCancelListener.INSTANCE);
        prDownloader.setOnProgressListener(KeyNoOpProgressListener.INSTANCE);
        // The chain continues only through this listener, so its completion is the point where the
        // whole theme counts as downloaded.
        prDownloader.start(new KeyDownloadResultCallback(this));
    }

    final ThemeDownloadCallback themeCallback;
}
