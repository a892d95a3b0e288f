/*
 * Handles the result of the key image download, the last of the three files for one tapped item.
 * It reaches the tapped item's data through keyCallback.themeCallback.permissionListener. It
 * writes a PinlockItem through AppSettings and posts the string "update" on the default EventBus
 * before any UI work. It touches the fragment's views only while the fragment is still added.
 */
package applock.fingerprint.password.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import applock.fingerprint.password.remote.PinlockItem;
import applock.fingerprint.password.utils.AppSettings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Last step of the chain: onDownloadComplete() saves the theme entry, and onError() only hides the download layout.
 */
public final class KeyDownloadResultCallback implements com.downloader.OnDownloadListener {
    KeyDownloadResultCallback(final KeyDownloadCallback keyCallback) {
        this.keyCallback = keyCallback;
    }

    @Override
    public void onError(com.downloader.Error anError) {
        // The entry is not saved on this path, so a failed key download leaves the preview and
        // theme files on disk without a stored item.
        ViewGroup downloadLayout = PinThemeFragment.getBinding(this.keyCallback.themeCallback.permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadComplete() {
        ThemePermissionListener permissionListener = this.keyCallback.themeCallback.permissionListener;
        // The tapped view's context outlives the fragment, so the entry is saved even after it is left.
        android.content.Context activity = permissionListener.clickedView.getContext();
        Intrinsics.checkNotNullExpressionValue(activity, "getContext()");
        // All three file fields get the same name. For example, index 7 gives "7.png" for preview,
        // theme and key, matching the files the earlier steps wrote into Preview, Theme and Key.
        AppSettings.INSTANCE.addKeyItem(activity, new PinlockItem(permissionListener.index + ".png", permissionListener.keyTextColor, Integer.valueOf(permissionListener.index), permissionListener.index + ".png", permissionListener.index + ".png"));
        // Posted before the isAdded() check, so the update goes out even when the fragment is no
        // longer attached.
        org.greenrobot.eventbus.EventBus.getDefault().post("update");
        // Past this point the fragment's activity and binding are used, so a detached fragment
        // stops here after the entry is stored.
        if (!permissionListener.fragment.isAdded()) {
            return;
        }
        Toast.makeText(permissionListener.fragment.getActivity(), "Download Successfully", Toast.LENGTH_LONG).show();
        ViewGroup downloadLayout = PinThemeFragment.getBinding(permissionListener.fragment).ivDownloadLy;
        downloadLayout.setVisibility(View.GONE);
        // The item view passed in by the adapter click is hidden once its theme is stored.
        permissionListener.clickedView.setVisibility(View.GONE);
    }

    final KeyDownloadCallback keyCallback;
}
