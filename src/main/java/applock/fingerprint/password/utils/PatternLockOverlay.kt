/*
 * Builds the lock screen over a given app inside the RelativeLayout passed in. It inflates the
 * pattern layout, sets the app's icon and a background chosen from AppSettings, and, when enabled
 * and supported, starts fingerprint authentication with a cipher over an AndroidKeyStore key. All
 * of this runs in init, and initKey must run before initCipher, which reads back the key that
 * initKey stored under keyName. A matching pattern or an accepted fingerprint removes rootLayout
 * through the WindowManager passed in, and removal is skipped when that manager is null.
 */
package applock.fingerprint.password.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Vibrator
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import applock.fingerprint.password.R
import applock.fingerprint.password.auth.AuthCallbacks
import applock.fingerprint.password.auth.FingerprintAuthHandler

import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import java.io.IOException

class PatternLockOverlay
(
    context: Context,
    layout: RelativeLayout?,
    wm: WindowManager?,
    packageName: String
) {
    // Replaced by the layout argument in init. Every later use dereferences it with !!, so that
    // argument must not be null.
    private var rootLayout: RelativeLayout? = RelativeLayout(context)
    private var windowManager: WindowManager? = null
    // Stays null when the package is not installed, which leaves the icon view empty.
    private var appIcon: Drawable?=null
    private lateinit var appIconView: ImageView
    private lateinit var patternLockView: PhotoPatternLockView
    private lateinit var fingerprintImageView: ImageView
    private lateinit var mainLayout: ConstraintLayout
    private lateinit var forgetPasswordText: TextView
    //fingerPrint
    private var fingerprintManager: FingerprintManager? = null
    private var keyguardManager: KeyguardManager? = null

    private var cryptoObject: FingerprintManager.CryptoObject? = null
    // Alias of the AES key in AndroidKeyStore, shared by initKey, which creates it, and
    // initCipher, which reads it back.
    private val keyName = "FingerPrintKey"
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cipher: Cipher? = null

    // Loaded only on Lollipop and later; below that these stay null.
    private var showFingerprintDrawable: AnimatedVectorDrawable? = null
    private var fingerprintToTickDrawable: AnimatedVectorDrawable? = null
    private var fingerprintToCrossDrawable: AnimatedVectorDrawable? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showFingerprintDrawable = ContextCompat.getDrawable(context,  R.drawable.show_fingerprint) as AnimatedVectorDrawable?
            fingerprintToTickDrawable = ContextCompat.getDrawable(context,  R.drawable.fingerprint_to_tick) as AnimatedVectorDrawable?
            fingerprintToCrossDrawable = ContextCompat.getDrawable(context,  R.drawable.fingerprint_to_cross) as AnimatedVectorDrawable?
        }
        rootLayout = layout
        windowManager = wm
        // With a non-null root, inflate attaches the new views to layout, so the findViewById
        // calls below search inside it.
        View.inflate(context, R.layout.pattern_lock_view, layout)
        // Hides the status and navigation bars. The sticky immersive flag lets them reappear only
        // briefly after a swipe.
        rootLayout!!.rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        try {
             appIcon = context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            appIcon=null
            e.printStackTrace()
        }

        appIconView = rootLayout!!.findViewById(R.id.iv_app_icon)

        patternLockView = rootLayout!!.findViewById(R.id.iv_pattern_lock)
        fingerprintImageView = rootLayout!!.findViewById(R.id.iv_fingerprint_image)
        mainLayout = rootLayout!!.findViewById(R.id.iv_main_cl_ly)
        forgetPasswordText = rootLayout!!.findViewById(R.id.iv_forget_password_text)
        appIconView.setImageDrawable(appIcon)
        patternLockView.setPatternVisible(AppSettings.getBooleanOrDefault(context, "PatternVisible", true))
        patternLockView.setVibrationEnabled(AppSettings.getBooleanOrDefault(context, "Vibration", true))
        patternLockView.applySettings()
        // A custom background is used only when PatternDefaultTheme is false and "bgg" holds a
        // non-empty string. For example, PatternDefaultTheme set to false with "bgg" empty still
        // gets ic_default_bg.
        if (!AppSettings.getBooleanOrDefault(context, "PatternDefaultTheme", true) && !AppSettings.getStringOrDefault(context, "bgg", "").equals(
                ""
            )
        ) {
            val encodedBackground = AppSettings.getStringOrDefault(context, "bgg", "")
            val bitmap = decodeBase64Bitmap(encodedBackground!!)
            mainLayout.background = BitmapDrawable(context.resources, bitmap)
        } else {
            mainLayout.background = ContextCompat.getDrawable(context, R.drawable.ic_default_bg)
        }
        // Each unmet condition (setting off, API below 23, no service, no hardware) hides the
        // fingerprint icon. A missing permission or no enrolled fingerprints also hide it, but
        // only isKeyguardSecure decides whether key and cipher setup run.
        if (AppSettings.getBooleanOrDefault(context, "FingerPrintUnlock", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The as? cast gives null instead of throwing when the service is unavailable.
                val manager = context.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
                if (manager != null && manager.isHardwareDetected) {
                    keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                        fingerprintImageView.visibility = View.GONE
                    }
                    if (!fingerprintManager!!.hasEnrolledFingerprints()) {

                        fingerprintImageView.visibility = View.GONE
                    }
                    // A key built with setUserAuthenticationRequired(true) cannot be generated
                    // without a secure lock screen, so initKey is tried only in that case.
                    if (!keyguardManager!!.isKeyguardSecure) {
                        fingerprintImageView.visibility = View.GONE
                    } else {
                        try {
                            initKey()
                            if (initCipher()) {
                                // The cipher was initialised with the authentication-bound key, so
                                // it can be used only after a fingerprint is accepted.
                                cryptoObject = FingerprintManager.CryptoObject(cipher!!)
                                val fingerprintAuthentication = FingerprintAuthHandler(context)
                                // Listening stops once the overlay is taken off the screen, however it goes.
                                rootLayout!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                    override fun onViewAttachedToWindow(v: View) {}
                                    override fun onViewDetachedFromWindow(v: View) = fingerprintAuthentication.stopAuthentication()
                                })
                                fingerprintAuthentication.startAuthentication(fingerprintManager, cryptoObject)
                                fingerprintAuthentication.setCallback(object : AuthCallbacks {
                                    override fun onSuccess() {
                                        AnimatedVectorHelper.setAnimatedDrawable(fingerprintImageView, fingerprintToTickDrawable)
                                        // The 750 ms delay lets the tick animation show before the
                                        // overlay is removed. removeView throws if the view is no
                                        // longer attached, and the catch logs that case.
                                        Handler().postDelayed({
                                            try {
                                                if (windowManager != null) {
                                                    windowManager!!.removeView(rootLayout)
                                                    rootLayout!!.removeAllViews()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }, 750)
                                    }

                                    override fun onHelp(helpString: CharSequence) {}
                                    // Shows the cross, then after 750 ms goes back to the plain
                                    // fingerprint drawable for the next attempt.
                                    override fun onFailure() {
                                        AnimatedVectorHelper.setAnimatedDrawable(fingerprintImageView, fingerprintToCrossDrawable)
                                        Handler().postDelayed({ AnimatedVectorHelper.setAnimatedDrawable(fingerprintImageView, showFingerprintDrawable) }, 750)
                                    }

                                    override fun onError(errString: CharSequence) {}
                                })
                            }
                        } catch (e: KeyGenerationException) {
                            Log.e("TAG", "Failed to generate key for fingerprint.", e)
                        }
                    }
                } else {
                    fingerprintImageView.visibility = View.GONE
                }
            } else {
                fingerprintImageView.visibility = View.GONE
            }
        } else {
            fingerprintImageView.visibility = View.GONE
        }
        // Returns 1 when the drawn pattern matches the stored one, 2 otherwise
        patternLockView.setCallBack{ password ->
            return@setCallBack if (password.string == AppSettings.getString(context, "pattern")) {
                if (AppSettings.getBooleanOrDefault(context, "Vibration", true)) {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(200)
                }
                if (AppSettings.getBooleanOrDefault(context, "sound", true)) {
                    val mediaPlayer = MediaPlayer.create(context, R.raw.a)
                    // Releases the player when playback ends, since nothing keeps a reference to
                    // it after this block.
                    mediaPlayer.setOnCompletionListener { it.release() }
                    mediaPlayer.start()
                }
                // Same removal as the fingerprint path. The catch covers removeView throwing when
                // the view is already detached.
                try {
                    if (windowManager != null) {
                        windowManager!!.removeView(rootLayout)
                        rootLayout!!.removeAllViews()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                1
            } else {
                2
            }
        }
        // INVISIBLE rather than GONE, so the text still keeps its space in the layout.
        forgetPasswordText.visibility = View.INVISIBLE
    }

    // Called only from the API 23 branch of init. It loads the keystore, which AndroidKeyStore
    // needs before use. It then generates an AES key under keyName for CBC with PKCS7 padding,
    // usable only after user authentication.
    @TargetApi(Build.VERSION_CODES.M)
    private fun initKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyStore!!.load(null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator!!.init(KeyGenParameterSpec.Builder(
                    keyName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build())

            }
            // Every checked failure is rethrown as KeyGenerationException, so init needs only one
            // catch and then skips initCipher.
            keyGenerator!!.generateKey()
        } catch (e: KeyStoreException) {
            throw KeyGenerationException(e)
        } catch (e: NoSuchAlgorithmException) {
            throw KeyGenerationException(e)
        } catch (e: NoSuchProviderException) {
            throw KeyGenerationException(e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw KeyGenerationException(e)
        } catch (e: CertificateException) {
            throw KeyGenerationException(e)
        } catch (e: IOException) {
            throw KeyGenerationException(e)
        }
    }

    // Returns false instead of throwing, and init then skips fingerprint setup. The transformation
    // "AES/CBC/PKCS7Padding" must match the block mode and padding set in initKey, or cipher init
    // rejects the key.
    private fun initCipher(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("TAG", "Failed to get Cipher")
            return false
        } catch (e: NoSuchPaddingException) {
            Log.e("TAG", "Failed to get Cipher")
            return false
        }
        try {
            keyStore!!.load(null)
            // getKey gives null when no key exists under keyName. The cast then throws, and the
            // catch below returns false.
            val key = keyStore!!.getKey(keyName, null) as SecretKey
            cipher!!.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: Exception) {
            Log.e("TAG", "Failed to init Cipher")
            return false
        }
    }

    // Puts the keystore and generator exceptions from initKey under one type, which init catches.
    private class KeyGenerationException(e: Exception) : Exception(e)
}
