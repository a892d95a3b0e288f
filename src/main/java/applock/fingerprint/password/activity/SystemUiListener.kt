/*
 * Keeps the window in sticky immersive full screen. PinLockActivity installs this listener on the
 * decor view, and whenever a visibility change clears the full-screen flag it reapplies the same
 * six flags set in onCreate.
 */
package applock.fingerprint.password.activity

import android.view.View

internal class SystemUiListener(private val view: View) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Whenever the status bar is shown, hide it
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
