/*
 * Shared start-or-resume listener for the preview image download, with an empty callback.
 */
package applock.fingerprint.password.theme;

final class NoOpStartListener implements com.downloader.OnStartOrResumeListener {
    public static final NoOpStartListener INSTANCE = new NoOpStartListener();

    @Override
    public final void onStartOrResume() {
    }
}
