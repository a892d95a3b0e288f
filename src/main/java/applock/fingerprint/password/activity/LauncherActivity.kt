/*
 * Decides where the app goes at launch. Until the "LockSetup" flag is set, onCreate opens
 * PatternLockActivity. After that it checks overlay and usage-stats access, then opens
 * PermissionActivity or calls launchLockScreen. launchLockScreen starts AppLockService if it is
 * not running, opens the pattern or PIN screen chosen by "LockType" with this app's own package as
 * "pkgname", and sets unlock mode 0. On one manufacturer, hasOverlayPermission must also pass.
 * Every path ends by finishing this activity, so it never stays on the back stack.
 */
package applock.fingerprint.password.activity

import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

import applock.fingerprint.password.R
import applock.fingerprint.password.service.AppLockService
import applock.fingerprint.password.utils.AppSettings
import applock.fingerprint.password.utils.setUnlockMode

class LauncherActivity : AppCompatActivity() {
    /**
     * Calls the int-coded checkOpNoThrow on AppOpsManager for this app's uid and package, and
     * returns false only when the result is not MODE_ALLOWED. Any exception, including a failed
     * reflective lookup, is logged and leaves the result true.
     */
    private fun hasOverlayPermission(context: Context): Boolean {
        var allowed = true
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The int-based checkOpNoThrow overload is hidden, so it is looked up reflectively
            val method = manager.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = method.invoke(
                manager,
                10021,
                Process.myUid(),
                context.packageName
            ) as Int
            if (result != AppOpsManager.MODE_ALLOWED) {
                allowed = false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return allowed
    }

    private fun hasUsageStatsAccess(): Boolean {
        var applicationInfo: ApplicationInfo
        var mode: Int
        var allowed = false
        try {
            mode = 0
            // Usage-stats access is only queried above KitKat. On older releases mode stays 0,
            // which equals MODE_ALLOWED, so the method returns true. If the package lookup fails,
            // it returns false.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0)
                mode = (getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid,
                    applicationInfo.packageName
                )
            }
            allowed = mode == AppOpsManager.MODE_ALLOWED
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return allowed
    }

    private fun isServiceRunning(cls: Class<*>): Boolean {
        // Matches the fully qualified class name against every running service the system reports.
        for (runningServiceInfo in (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(
            Int.MAX_VALUE
        )) {
            if (cls.name == runningServiceInfo.service.className) {
                return true
            }
        }
        return false
    }



    private fun launchLockScreen() {
        if (!isServiceRunning(AppLockService::class.java)) {
            startLockService()
        }
        val intent: Intent

        // LockType 1 opens the pattern screen and 0 opens the PIN screen. Any other value,
        // including the default 6, resets the unlock mode and finishes without showing a lock.
        if (AppSettings.getIntOrDefault(this, "LockType", 6) == 1) {
            intent = Intent(applicationContext, PatternActivity::class.java)
        } else if (AppSettings.getIntOrDefault(this, "LockType", 6) == 0) {
            intent = Intent(applicationContext, PinLockActivity::class.java)
        } else {
            setUnlockMode(0)
            finish()
            return
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // pkgname carries this app's own package, so the lock screen shows this app's icon.
        intent.putExtra("pkgname", packageName)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Mode 0 makes the lock screen open MainActivity once it is unlocked. The mode is read at
        // unlock time, so setting it after startActivity is enough.
        setUnlockMode(0)
        finish()
    }

    private fun startLockService() {
        // From Android O this start needs startForegroundService, which obliges the service to
        // call startForeground soon afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(this, AppLockService::class.java))
        } else {
            startService(Intent(this, AppLockService::class.java))
        }
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        val intent: Intent
        if (!AppSettings.getBooleanOrDefault(this, "LockSetup", false)) {
            intent = Intent(applicationContext, PatternLockActivity::class.java)
        } else {
            if ("xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Settings.canDrawOverlays(this)) {
                    if (hasUsageStatsAccess() && hasOverlayPermission(this)) {
                        // launchLockScreen finishes the activity itself, so returning here skips
                        // the shared startActivity below, where intent would be unset.
                        launchLockScreen()
                        return
                    }
                }
                intent = Intent(applicationContext, PermissionActivity::class.java)
            } else if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Settings.canDrawOverlays(
                    this
                )) && hasUsageStatsAccess()
            ) {
                launchLockScreen()
                return
            } else {
                intent = Intent(applicationContext, PermissionActivity::class.java)
            }
        }
        startActivity(intent)
        finish()
    }
}
