/*
 * Runs as a foreground service that polls the front package on a Timer and, when a locked app
 * comes to the front, blocks that timer thread while a full-screen pattern or PIN overlay covers
 * it. onCreate registers a broadcast receiver, posts the ongoing notification, creates the
 * locked-app store, picks the poll interval, starts polling and then hooks a home-key watcher that
 * removes the overlay. Overlay views are added and removed on the main looper, and the
 * overlayFailed flag carries an addView failure back to the waiting timer thread. onDestroy undoes
 * the watcher, timer, notification and receiver.
 */
package applock.fingerprint.password.service

import android.app.ActivityManager
import applock.fingerprint.password.activity.LauncherActivity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.RelativeLayout
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import applock.fingerprint.password.AppLockApplication
import applock.fingerprint.password.R
import applock.fingerprint.password.utils.AppSettings
import applock.fingerprint.password.utils.HomeKeyWatcher
import applock.fingerprint.password.utils.LockedAppStore
import applock.fingerprint.password.utils.PatternLockOverlay
import applock.fingerprint.password.utils.PinLockOverlay
import java.util.Timer
import java.util.TimerTask

/**
 * Foreground service that polls the front app and covers locked apps with a pattern or PIN overlay
 * until the home screen or another locked app is in front.
 */
class AppLockService : Service() {
    /**
     * Set in onCreate before startMonitoring, so the first poll's isLockedApp call finds it
     * initialised.
     */
    private lateinit var lockedAppsStore: LockedAppStore
    /**
     * Null until the first showLockOverlay; removeOverlay skips the removeView call while it is
     * null.
     */
    private var windowManager: WindowManager? = null
    private lateinit var layoutParams: WindowManager.LayoutParams
    /**
     * Replaced on every showLockOverlay call, so removeOverlay removes only the view added most
     * recently.
     */
    private lateinit var overlayLayout: RelativeLayout
    private lateinit var restartReceiver: ServiceRestartedReciver
    private var homeKeyWatcher: HomeKeyWatcher? = null
    /**
     * Poll period in ms, read once when startMonitoring schedules the task, so onCreate must set
     * it before that call.
     */
    private var checkIntervalMs = 500
    /**
     * schedule(task, delay, period) is fixed-delay, so after a long blocking run the next poll
     * starts one period later instead of catching up in a burst.
     */
    private val timer = Timer()
    /**
     * Package seen on the previous poll; a locked app triggers the overlay only when it differs
     * from this, case ignored, so staying in one app does not relock it every tick.
     */
    private var lastPackage = ""
    /**
     * Volatile because showLockOverlay writes it on the main thread while the loop in
     * lockAppUntilHome reads it on the Timer thread.
     */
    @Volatile private var overlayFailed = false
    override fun onCreate() {
        super.onCreate()

        // Register receiver
        restartReceiver = ServiceRestartedReciver()
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BOOT_COMPLETED)
            addAction(Intent.ACTION_REBOOT)
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
            // ACTION_LOCKED_BOOT_COMPLETED exists only from API 24, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addAction(Intent.ACTION_LOCKED_BOOT_COMPLETED)
            }
        }
        registerReceiver(restartReceiver, filter)
        // Below LOLLIPOP this posts nothing and startForeground is never called, because
        // showForegroundNotification returns early there.
        showForegroundNotification()
        lockedAppsStore = LockedAppStore()
        // Example: on API 21 and above the poll runs every 200 ms, on older devices every 500 ms.
        checkIntervalMs = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> 200
            else -> 500
        }
        startMonitoring()
        homeKeyWatcher = HomeKeyWatcher(this)
        // Pressing home removes the overlay at once, without waiting for the loop in
        // lockAppUntilHome to see the launcher in front.
        homeKeyWatcher?.setListener(object : HomeKeyWatcher.HomeKeyListener {
            override fun onHomePressed() {
                removeOverlay()
            }

            override fun onRecentsPressed() {

            }
        })
        homeKeyWatcher?.register()
    }

    private fun startMonitoring() {
        timer.schedule(object : TimerTask() {
            override fun run() {
                val pkg = getForegroundPackage()!!
                Log.d("AppLockService", "Package: $pkg")
                // Example: polls reading A, A, B act only on the first A and on B; the second A
                // matches lastPackage and is skipped.
                if(!pkg.equals(lastPackage, ignoreCase = true)) {
                    if (isLockedApp(pkg)) {
                        // This call blocks the Timer thread until home or another locked app is in
                        // front, or the overlay fails, so no other poll runs meanwhile.
                        lockAppUntilHome(getForegroundPackage()!!)
                    }
                }
                // Set after any blocking lock call, so it records the package read at the start of
                // this tick rather than the one in front when the lock ended.
                lastPackage=pkg
            }
        }, 10, checkIntervalMs.toLong())
    }

    private fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels are required from API 26; the builder below uses the same
            // channel id on every version.
            val channel = NotificationChannel(
                "CHANNEL_131",
                resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(this, "CHANNEL_131")
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        val notificationIntent =
            Intent(applicationContext, LauncherActivity::class.java)
        // Tapping the notification opens LauncherActivity.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText(getString(R.string.notification_text))
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(R.drawable.ic_defualt_lock)
        builder.setColor(ContextCompat.getColor(this, R.color.white))
        // The same id 12 is used here, by startForeground and by cancel in onDestroy, so all three
        // refer to one notification.
        notificationManager.notify(12, builder.build())
        startForeground(12, builder.build())
    }


    /**
     * Resolves the package that handles the HOME intent, which lockAppUntilHome compares against
     * the front package on every loop pass.
     */
    private fun getHomePackageName(): String {
        val intent = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.packageName
    }

    /**
     * Looks the platform dimen up by name and yields 0 when no such resource id exists.
     */
    private fun getNavigationBarHeight(): Int {
        val resources: Resources = AppLockApplication.getAppContext()!!.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return when {
                resourceId > 0 -> resources.getDimensionPixelSize(resourceId)
                else -> 0
        }
    }
    /**
     * Display metrics from Resources.getSystem, to which showLockOverlay adds the bar heights so
     * the overlay spans the whole screen.
     */
    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }
    private fun showLockOverlay(pkg: String?) {
        try {
            layoutParams = LayoutParams()
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            layoutParams = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> LayoutParams(
                    LayoutParams.TYPE_APPLICATION_OVERLAY,
                    LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                            LayoutParams.FLAG_FULLSCREEN or LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT)
                else -> LayoutParams(
                    LayoutParams.TYPE_PHONE,
                    LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                            LayoutParams.FLAG_FULLSCREEN or LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT
                )
            }
            // Asks for portrait orientation while the overlay window is shown.
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Example in portrait with a 1080x2220 screen, a 126 px nav bar and a 63 px status
            // bar: height = 2220 + 126 + 63 = 2409 and width = 1080; in landscape the same sum
            // goes to width and the screen width to height.
            when(resources.configuration.orientation){
                Configuration.ORIENTATION_LANDSCAPE ->{
                    layoutParams.width =
                        (getScreenHeight() + getNavigationBarHeight() + getStatusBarHeight())
                    layoutParams.height = (getScreenWidth())
                }
                else -> {
                    layoutParams.height =
                        (getScreenHeight() + getNavigationBarHeight() + getStatusBarHeight())
                    layoutParams.width = (getScreenWidth())
                }
            }
            layoutParams.gravity = Gravity.CENTER
            // A fresh empty container each call; the chosen lock overlay is given this container
            // and the window manager, and its object is not kept.
            overlayLayout = RelativeLayout(this, null)
            overlayLayout.setFitsSystemWindows(false)
            // LockType 1, also the default, picks the pattern overlay and 0 the PIN overlay; any
            // other stored value adds the empty container.
            if(AppSettings.getIntOrDefault(this, "LockType", 1)==1) {
                PatternLockOverlay(this, overlayLayout, windowManager,pkg!!)
            } else if(AppSettings.getIntOrDefault(this, "LockType", 1)==0) {
                PinLockOverlay(this, overlayLayout, windowManager,pkg!!)
            }
            // This is reached on the main thread through the post in lockAppUntilHome. A failure
            // from addView is printed and ends the wait there.
            windowManager!!.addView(overlayLayout, layoutParams)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            overlayFailed = true
        }
    }

    private fun removeOverlay() {
        // Exceptions here, such as removing a view that was never added, are printed and ignored,
        // so a repeated call only prints a trace.
        try {
            windowManager?.removeView(overlayLayout)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /* ---------- Helper: check if package is locked ---------- */
    fun isLockedApp(pkg: String?): Boolean {
        // Reads the stored list on every call, which means every poll and every loop pass; a null
        // list counts as nothing locked.
        val lockedApps = lockedAppsStore.getLockedApps(applicationContext)
        return lockedApps != null && lockedApps.contains(pkg)
    }
    /* ---------- Detect running foreground app ---------- */
    fun getForegroundPackage(): String? {
        // Up to API 20 the top task from getRunningTasks(1) gives the front package directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfo = activityManager.getRunningTasks(1)
            return runningTaskInfo[0].topActivity!!.packageName
        }
        val end = System.currentTimeMillis()
        // Scans events from 30 s before now to 10 s after; each ACTIVITY_RESUMED overwrites
        // packageName, so the last one wins and names the most recently resumed app.
        val begin = end - 1000 * 30 // 30 seconds
        var packageName = ""
        val event = UsageEvents.Event()
        val usageStatsManager = getSystemService(
            USAGE_STATS_SERVICE
        ) as UsageStatsManager
        val usageEvents = usageStatsManager
            .queryEvents(begin, System.currentTimeMillis() + 1000 * 10)
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                packageName = event.packageName
            }
        }
        return if (!TextUtils.isEmpty(packageName)) packageName else ""
    }

    /**
     * This returns only once home or another locked app is in front, or the overlay could not be
     * added. The overlay add and remove are posted to the main looper because views must be
     * touched there.
     */
    fun lockAppUntilHome(pkg: String?) {
        try {
            // Reset before posting so a failure from an earlier call does not end this wait at
            // once.
            overlayFailed = false
            Handler(Looper.getMainLooper()).post {
                showLockOverlay(pkg)
            }
            // Keep overlay until HOME screen or another locked app
            while (!overlayFailed && getForegroundPackage()!!.let { it != getHomePackageName() && (it == pkg || !isLockedApp(it)) }) { }
            Handler(Looper.getMainLooper()).post {
                removeOverlay()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binding is not supported, so the service only runs when started.
     */
    override fun onBind(intent: Intent?) = null

    override fun onDestroy() {
        homeKeyWatcher?.unregister()
        // Cancelling stops future polls but does not interrupt a run already waiting inside
        // lockAppUntilHome.
        timer.cancel()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(12)
        super.onDestroy()
        restartReceiver?.let {
            unregisterReceiver(it)
        }
    }
}
