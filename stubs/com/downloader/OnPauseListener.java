// Stand-in for PRDownloader (not served): told when a download pauses (never here, as nothing pauses).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
