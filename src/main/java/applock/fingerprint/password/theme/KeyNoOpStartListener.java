/*
 * Shared start-or-resume listener for the key image download; it reacts to no events.
 */
package applock.fingerprint.password.theme;

final class KeyNoOpStartListener implements com.downloader.OnStartOrResumeListener {
    public static final KeyNoOpStartListener INSTANCE = new KeyNoOpStartListener();

    @Override
    public final void onStartOrResume() {
    }
}
