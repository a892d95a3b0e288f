/*
 * Shared start-or-resume listener for the theme image download; its single callback does nothing.
 */
package applock.fingerprint.password.theme;

final class ThemeNoOpStartListener implements com.downloader.OnStartOrResumeListener {
    public static final ThemeNoOpStartListener INSTANCE = new ThemeNoOpStartListener();

    @Override
    public final void onStartOrResume() {
    }
}
