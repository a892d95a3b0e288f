/*
 * Holds one shared listener instance whose onProgress drops every progress update, so a download
 * request reports no progress.
 */
package applock.fingerprint.password.theme;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

final class EmptyProgressListener implements OnProgressListener {
    static final EmptyProgressListener INSTANCE = new EmptyProgressListener();

    private EmptyProgressListener() { }

    @Override
    public final void onProgress(Progress progress) {
        /* Do nothing */
    }
}
