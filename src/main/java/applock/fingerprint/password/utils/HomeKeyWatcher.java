/*
 * Detects Home and Recents presses by listening for the system's close-system-dialogs broadcast
 * and passing its reason to a listener. The constructor builds the filter, and setListener creates
 * the receiver. register and unregister do nothing until setListener has run, so setListener must
 * come first. unregister removes the receiver from the same context it was registered on.
 */
package applock.fingerprint.password.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {
    private Context context;
    private IntentFilter intentFilter;
    public HomeKeyListener listener;
    private SystemDialogReceiver receiver;

    public interface HomeKeyListener {
        void onHomePressed();

        void onRecentsPressed();
    }

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    }

    public void setListener(HomeKeyListener homeKeyListener) {
        this.listener = homeKeyListener;
        // Each call replaces the receiver, so unregister only removes the one made by the latest
        // call.
        this.receiver = new SystemDialogReceiver();
    }

    public void register() {
        SystemDialogReceiver systemDialogReceiver = this.receiver;
        if (systemDialogReceiver != null) {
            this.context.registerReceiver(systemDialogReceiver, this.intentFilter);
        }
    }

    public void unregister() {
        SystemDialogReceiver systemDialogReceiver = this.receiver;
        if (systemDialogReceiver != null) {
            // Calling this without a matching register makes the platform throw
            // IllegalArgumentException; the null check only covers a receiver that was never
            // created.
            this.context.unregisterReceiver(systemDialogReceiver);
        }
    }

    // Maps the "reason" of a system dialog close to home or recent-apps presses.
    class SystemDialogReceiver extends BroadcastReceiver {
        SystemDialogReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            StringBuilder sb = new StringBuilder();
            sb.append("onReceive 11: ====>");
            sb.append(intent.getAction());
            Log.e("TAG", sb.toString());
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // A reason of "homekey" means Home and "recentapps" means Recents. Other reasons,
                // a null reason or a missing listener drop the event.
                String reason = intent.getStringExtra("reason");
                if (reason != null && HomeKeyWatcher.this.listener != null) {
                    if (reason.equals("homekey")) {
                        HomeKeyWatcher.this.listener.onHomePressed();
                    } else if (reason.equals("recentapps")) {
                        HomeKeyWatcher.this.listener.onRecentsPressed();
                    }
                }
            }
        }
    }
}
