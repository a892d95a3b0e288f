/*
 * Starts AppLockService after a boot-completed, locked-boot-completed or reboot broadcast, so the
 * lock service runs again once the device restarts; other actions are ignored.
 */
package applock.fingerprint.password.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRestartedReciver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Intrinsics.checkNotNull(intent);
        // Kotlin's checkNotNull throws on a null intent or context, so a missing argument fails at
        // once rather than later.
        if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_LOCKED_BOOT_COMPLETED) || Intrinsics.areEqual(intent.getAction(), Intent.ACTION_BOOT_COMPLETED) || Intrinsics.areEqual(intent.getAction(), Intent.ACTION_REBOOT)) {
            Intrinsics.checkNotNull(context);
            // From Android O, apps in the background may not start plain services, so the
            // foreground start is used there; the platform then expects the service to call
            // startForeground soon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, AppLockService.class));
            } else {
                context.startService(new Intent(context, AppLockService.class));
            }
        }
    }
}
