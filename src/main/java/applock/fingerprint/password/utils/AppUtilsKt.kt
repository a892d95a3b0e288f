/*
 * Process-wide helpers for an app-lock app: Base64 and content-URI bitmap decoding, Base64 text
 * decoding, a connectivity check, and a usage-stats permission check. Two private top-level
 * values, a reload-app-list flag and an unlock mode, persist for the life of the process; code
 * elsewhere reads and writes them through the getter and setter pairs. showExitDialog builds an
 * exit confirmation dialog with an optional native ad and finishes the activity's task when the
 * user confirms.
 */
@file:JvmName("AppUtilsKt")

package applock.fingerprint.password.utils

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import applock.fingerprint.password.ads.NativeAdLoader
import applock.fingerprint.password.ads.ShowFlagStore
import applock.fingerprint.password.binding.ExitDialogBinding
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * The image bytes are Base64 text; decodeByteArray returns null when they are not a supported
 * image format.
 */
fun decodeBase64Bitmap(base64Image: String): Bitmap {
    val decodedBytes: ByteArray = android.util.Base64.decode(base64Image, android.util.Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}

/**
 * The uri must be non-null. The stream is closed only after decodeStream has consumed it.
 */
fun loadBitmap(contentResolver: ContentResolver, uri: Uri?): Bitmap {
    val inputStream: InputStream? = contentResolver.openInputStream(uri!!)
    val bitmap = BitmapFactory.decodeStream(inputStream)
    inputStream!!.close()
    return bitmap
}

/**
 * Only errors thrown while building the UTF-8 string return an empty string. Base64.decode runs
 * before the try block, so malformed input throws to the caller.
 */
fun decodeBase64Text(encoded: String): String {
    val data = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT)
    try {
        return String(data, Charset.forName("UTF-8"))
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        return ""
    } catch (e: Throwable) {
    }
    return ""
}


/**
 * Fixed encoded constant that is exposed only through getPayload.
 */
private const val payload = "WVVoU01HTklUVFpNZVRsb1kwaENjMkl5VG5KTWJURnBZVmMxYldJelVteFpNbWg2VEcxT2RtSlRPV2hqU0VKbVlrYzVhbUY1T0QwPQ=="

fun getPayload(): String {
    return payload
}

/**
 * Defaults to false until setReloadAppList changes it.
 */
private var reloadAppList = false;

fun getReloadAppList() : Boolean
{
    return reloadAppList
}

/**
 * Defaults to 0 until setUnlockMode changes it.
 */
private var unlockMode = 0;

fun getUnlockMode() : Int
{
    return unlockMode
}


fun Context.isOnline(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // On API 29 and above, only cellular, Wi-Fi or Ethernet transports count as online; a network
    // with any other transport returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities != null) {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
            }
        }
    } else {
        // Older releases use the deprecated NetworkInfo. A failure is logged and treated as
        // offline.
        try {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                return true
            }
        } catch (e: Exception) {
            Log.e("isNetworkAvailable", e.toString())
        }
    }

    return false
}

/**
 * Checks the GET_USAGE_STATS app-op for this app's own uid and package.
 */
fun hasUsageStatsPermission(context: Context): Boolean {

    var allow = true
    // Below KitKat the check is skipped, and allow stays true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            val appOpsManager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName
            )
            // Only MODE_ALLOWED passes; MODE_DEFAULT, MODE_IGNORED, or a lookup exception all fall
            // through to false.
            if (appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName
                ) == AppOpsManager.MODE_ALLOWED
            ) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
    return allow

}

fun setReloadAppList(value: Boolean) {
    reloadAppList = value
}

fun setUnlockMode(value: Int){
    unlockMode = value
}
fun showExitDialog(activity: Activity, from: String) {
    val binding = ExitDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(binding.root)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.window?.apply {
        setGravity(Gravity.CENTER)
        // The width is 90% of the system screen width, so 1080 px gives 972 px. The height wraps
        // the content.
        val width = (Resources.getSystem().displayMetrics.widthPixels * 0.90).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        setLayout(width, height)
    }
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // The ad container is hidden whenever the store reports that no ad is needed.
    if (ShowFlagStore(activity).needsToShow()) {
        NativeAdLoader.loadNativeAd(activity, binding.ivNativeAds.adViewContainer)
    } else {
        binding.ivNativeAds.adViewContainer.visibility = View.GONE
    }
    binding.exitNoButton.setOnClickListener { dialog.dismiss() }

    binding.exitYesButton.setOnClickListener {
        dialog.dismiss()
        // Only an empty from finishes anything; any other value just dismisses the dialog.
        when (from) {

            "" -> {

                activity.finish()
                // finishAffinity also finishes the activities below this one that share its
                // affinity. On API 21 and above, finishAndRemoveTask removes the task as well.
                activity.finishAffinity()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.finishAndRemoveTask()
                }
            }

        }
    }

    // The guard keeps show from being called on a dialog that is already visible.
    if (!dialog.isShowing) dialog.show()
}
