/*
 * Bridges the Dexter storage-permission check to the download chain for one tapped theme item. It
 * carries that item's URLs, index and key text color, along with the fragment and the tapped view;
 * later callbacks read these through their reference back to it. When every permission is granted,
 * it shows the download layout, creates the .AppLock/PinTheme folders and starts the preview
 * download. That download's completion triggers the theme download and then the key download. If
 * any permission is permanently denied, it only shows a toast.
 */
package applock.fingerprint.password.theme;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.util.List;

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
        Intrinsics.checkNotNullParameter(report, "report");
        if (report.areAllPermissionsGranted()) {
            ViewGroup downloadLayout = PinThemeFragment.getBinding(this.fragment).ivDownloadLy;
            downloadLayout.setVisibility(View.VISIBLE);
            // .AppLock is created at the root of external storage, the same root that the
            // fragment's getDownloadedPreviews reads.
            File file = new File(Environment.getExternalStorageDirectory(), ".AppLock");
            // mkdirs() also returns false when the folder already exists; the result of the
            // repeated call is not used.
            if (!file.mkdirs()) {
                file.mkdirs();
            }
            final Ref.ObjectRef<File> pinthemeFolder = new Ref.ObjectRef<>();
            // Kept in pinthemeFolder.element so the later callbacks build their Theme and Key folders
            // from the same path.
            pinthemeFolder.element = new File(file.getAbsolutePath(), "PinTheme");
            if (!pinthemeFolder.element.mkdirs()) {
                pinthemeFolder.element.mkdirs();
            }
            File previewFolder = new File(pinthemeFolder.element.getAbsolutePath(), "Preview");
            // The preview is saved in PinTheme/Preview as index plus .png, for example 4.png,
            // which is the folder the fragment lists as downloaded previews.
            com.downloader.request.DownloadRequest prDownloader = com.downloader.PRDownloader.download(this.previewUrl, previewFolder.getAbsolutePath(), this.index
                    + ".png").build();
            prDownloader.setOnStartOrResumeListener(NoOpStartListener.INSTANCE);
            prDownloader.setOnPauseListener(NoOpPauseListener.INSTANCE);
            prDownloader.setOnCancelListener(NoOpCancelListener.INSTANCE);
            prDownloader.setOnProgressListener(NoOpProgressListener.INSTANCE);
            // Passing this listener lets every later step reach the fragment, the URLs and the
            // tapped view.
            prDownloader.start(new ThemeDownloadCallback(this, pinthemeFolder));
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(this.fragment.getActivity(), "Please Allow Permission", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        Intrinsics.checkNotNullParameter(list, "permissions");
        Intrinsics.checkNotNullParameter(permissionToken, "token");
        // Continues straight to the system prompt without showing a rationale.
        permissionToken.continuePermissionRequest();
    }

    final PinThemeFragment fragment;

    final String previewUrl;

    /**
     * Names every downloaded file as index plus .png and becomes the stored item's index.
     */
    final int index;

    final String themeUrl;

    final String keyUrl;

    /**
     * Stored with the item in KeyDownloadResultCallback; no download uses it.
     */
    final String keyTextColor;

    /**
     * The item view from the adapter click. Its context is used to save the entry, and the view is
     * hidden on success.
     */
    final View clickedView;
}
