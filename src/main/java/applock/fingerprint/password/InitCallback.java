/*
 * Listener for ad SDK initialization, used as one shared instance. When initialization completes
 * it only writes a debug log line under the AppOpenManager tag and ignores the status.
 */
package applock.fingerprint.password;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class InitCallback implements OnInitializationCompleteListener {
    public static final InitCallback instance = new InitCallback();

    InitCallback() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.d("AppOpenManager", "onInitializationComplete.");
    }
}
