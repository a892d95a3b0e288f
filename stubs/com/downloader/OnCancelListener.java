// Stand-in for PRDownloader (not served): told when a download is cancelled (never here, as nothing cancels).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
