// Stand-in for PRDownloader (not served): told how far a download has come.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
