/*
 * First completion handler in the download chain, run once the preview image is saved. It
 * downloads the theme image into the Theme folder of the shared PinTheme directory and passes
 * itself to KeyDownloadCallback for the key image. If the preview download fails, it shows a toast
 * and hides the download layout, but only while the fragment is added.
 */
package applock.fingerprint.password.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import kotlin.jvm.internal.Ref;

import java.io.File;

public final class ThemeDownloadCallback implements com.downloader.OnDownloadListener {

    ThemeDownloadCallback(
            final ThemePermissionListener permissionListener,
            final Ref.ObjectRef<File> themeDir
    ) {
        this.permissionListener = permissionListener;
        this.themeDir = themeDir;
    }

    @Override
    public void onError(com.downloader.Error anError) {
        // The error can arrive after the user has left; requireActivity() would throw on a
        // detached fragment.
        if (!this.permissionListener.fragment.isAdded()) {
            return;
        }
        Toast.makeText(this.permissionListener.fragment.requireActivity(), "Please Allow Internet", Toast.LENGTH_LONG).show();
        ViewGroup downloadLayout = PinThemeFragment.getBinding(this.permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadComplete() {
        // This is the same folder object that the permission listener created. For example, index
        // 2 is saved as PinTheme/Theme/2.png.
        File file = new File(this.themeDir.element.getAbsolutePath(), "Theme");
        com.downloader.request.DownloadRequest prDownloader = com.downloader.PRDownloader.download(this.permissionListener.themeUrl, file.getAbsolutePath(), this.permissionListener.index
                + ".png").build();
        prDownloader.setOnStartOrResumeListener(ThemeNoOpStartListener.INSTANCE);
        prDownloader.setOnPauseListener(ThemeNoOpPauseListener.INSTANCE);
        prDownloader.setOnCancelListener(ThemeNoOpCancelListener.INSTANCE);
        prDownloader.setOnProgressListener(ThemeNoOpProgressListener.INSTANCE);
        // KeyDownloadCallback reaches the tapped item's data and the folder through this object.
        prDownloader.start(new KeyDownloadCallback(this));
    }

    final ThemePermissionListener permissionListener;

    /**
     * Holds the PinTheme folder chosen in ThemePermissionListener; both this step and the key step
     * read it.
     */
    final Ref.ObjectRef<File> themeDir;
}
