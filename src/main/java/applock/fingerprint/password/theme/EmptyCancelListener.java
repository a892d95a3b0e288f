/*
 * Holds one shared listener instance whose onCancel does nothing when a download is cancelled.
 */
package applock.fingerprint.password.theme;

import com.downloader.OnCancelListener;

final class EmptyCancelListener implements OnCancelListener {
    static final EmptyCancelListener INSTANCE = new EmptyCancelListener();

    private EmptyCancelListener() {
    }
    public void onCancel() {}
}
