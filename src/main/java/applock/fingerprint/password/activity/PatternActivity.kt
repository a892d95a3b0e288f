/*
 * Shows the pattern lock screen for the package passed as "pkgname" and unlocks it by one of three
 * routes. The routes are a drawn pattern equal to the stored "pattern", a fingerprint checked
 * through FingerprintManager, or the answer to the "Q" security question in the forgot-password
 * dialog. Every route ends in onUnlocked, which reads the shared unlock mode to decide what
 * follows. The fingerprint route needs generateKey to run before initCipher, because initCipher
 * reads the key store and alias that generateKey sets up. The resulting cipher is wrapped in the
 * CryptoObject handed to FingerprintAuthHandler. Display settings such as pattern visibility,
 * vibration and the background are read from AppSettings in onCreate.
 */
package applock.fingerprint.password.activity

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import applock.fingerprint.password.R
import applock.fingerprint.password.binding.PatternLockBinding
import applock.fingerprint.password.auth.AuthCallbacks
import applock.fingerprint.password.auth.FingerprintAuthHandler
import applock.fingerprint.password.utils.AnimatedVectorHelper
import applock.fingerprint.password.utils.AppSettings
import applock.fingerprint.password.utils.PhotoPatternLockView
import applock.fingerprint.password.utils.decodeBase64Bitmap
import applock.fingerprint.password.utils.getUnlockMode

import java.io.IOException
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

class PatternActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Icon of the locked package, shown in the header, or null when that package cannot be found.
     */
    private var appIcon: Drawable? = null
    private lateinit var binding: PatternLockBinding
    private lateinit var cipher: Cipher
    private lateinit var cryptoObject: FingerprintManager.CryptoObject
    /**
     * Null unless fingerprint authentication was started, so onDestroy only stops a session that
     * exists.
     */
    private var fingerprintAuthHandler: FingerprintAuthHandler? = null
    /**
     * Loaded in onCreate only on Lollipop and later, like the tick and show drawables. Only the
     * fingerprint callbacks use them, and those are registered from Marshmallow on.
     */
    private lateinit var fingerprintCrossDrawable: AnimatedVectorDrawable
    private lateinit var fingerprintManager: FingerprintManager
    private lateinit var fingerprintTickDrawable: AnimatedVectorDrawable
    /**
     * keyGenerator and keyStore are assigned only by generateKey, so initCipher must not run
     * before it.
     */
    private lateinit var keyGenerator: KeyGenerator
    private lateinit var keyStore: KeyStore
    private lateinit var keyguardManager: KeyguardManager


    /**
     * Package whose icon is shown, taken from the launch intent or else from the "pk" preference.
     */
    private var lockedPackageName: String? = null

    private lateinit var preferences: SharedPreferences
    private lateinit var showFingerprintDrawable: AnimatedVectorDrawable


    /**
     * An unlock mode of 0 opens MainActivity in a new task, and a mode of 1 only finishes. Any other
     * mode leaves this screen open after a correct unlock.
     */
    private fun onUnlocked() {
        if (getUnlockMode() == 0) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
            return
        }
        if (getUnlockMode() == 1) {
            finish()
        }
    }

    /**
     * Creates an AES key in AndroidKeyStore under keyAlias for CBC with PKCS7 padding. The key
     * requires user authentication, so the cipher built on it can only be used through a
     * successful fingerprint check. load(null) must come before the store is used. Each checked
     * exception is wrapped in KeyGenException, so onCreate catches a single type.
     */
    private fun generateKey() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore")
            this.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")

            keyStore.load(null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator.init(
                    KeyGenParameterSpec.Builder(
                        keyAlias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes("CBC")
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings("PKCS7Padding")
                        .build()
                )
            }
            keyGenerator.generateKey()
        } catch (e: KeyStoreException) {
            throw KeyGenException(e)
        } catch (e: NoSuchAlgorithmException) {
            throw KeyGenException(e)
        } catch (e: NoSuchProviderException) {
            throw KeyGenException(e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw KeyGenException(e)
        } catch (e: CertificateException) {
            throw KeyGenException(e)
        } catch (e: IOException) {
            throw KeyGenException(e)
        }
    }

    /**
     * Builds an AES/CBC/PKCS7Padding cipher that matches the key spec and initialises it for
     * encryption with the key stored under keyAlias. If the cipher cannot be obtained or
     * initialised, it logs and returns false, and onCreate then starts no fingerprint session.
     */
    private fun initCipher(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("TAG", "Failed to get Cipher")
            return false
        } catch (e: NoSuchPaddingException) {
            Log.e("TAG", "Failed to get Cipher")
            return false
        }
        try {
            this.keyStore.load(null)
            // getKey returns a generic Key, which is cast to SecretKey. A missing alias or a
            // failed cast lands in the catch and yields false.
            cipher.init(Cipher.ENCRYPT_MODE, this.keyStore.getKey(keyAlias, null) as SecretKey)
            return true
        } catch (e: Exception) {
            Log.e("TAG", "Failed to init Cipher")
            return false
        }
    }

    private fun setupListeners() {
        binding.forgotPasswordText.setOnClickListener(this)
    }

    /**
     * Sends the user to the home screen instead of back into the locked app, then closes this
     * screen.
     */
    override fun onBackPressed() {
        val intent = Intent("android.intent.action.MAIN")
        intent.addCategory("android.intent.category.HOME")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
        super.onBackPressed()
    }

    /**
     * Only the forgot-password text is wired to this listener, and it opens a dialog asking for
     * the security answer.
     */
    override fun onClick(v: View) {
        if (v === binding.forgotPasswordText) {
            val builder = AlertDialog.Builder(this)
            val dialogView = layoutInflater.inflate(R.layout.forgetpass, null)

            builder.setView(dialogView)
            val editText = dialogView.findViewById<EditText>(R.id.editText2)
            editText.isSelected = true
            val button = dialogView.findViewById<Button>(R.id.button1)


            button.setOnClickListener { view ->
                val answer = editText.text.toString()
                // An empty answer is rejected before any comparison, and a mismatch with the
                // stored "Q" value shakes the field. A correct answer goes through onUnlocked like
                // the other routes.
                if (answer.length == 0 || AppSettings.getStringOrDefault(
                        this,
                        "Q",
                        ""
                    ) != answer
                ) {
                    editText.startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.shake
                        )
                    )
                } else {
                    onUnlocked()
                }
            }
            builder.create().show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status bar and short-edge cutout mode let the layout draw behind the
        // status bar and into the cutout area.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes!!.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        binding = PatternLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferences = application.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showFingerprintDrawable =
                ContextCompat.getDrawable(this, R.drawable.show_fingerprint) as AnimatedVectorDrawable
            fingerprintTickDrawable =
                ContextCompat.getDrawable(this, R.drawable.fingerprint_to_tick) as AnimatedVectorDrawable
            fingerprintCrossDrawable =
                ContextCompat.getDrawable(this, R.drawable.fingerprint_to_cross) as AnimatedVectorDrawable
        }






        // LauncherActivity passes its own package here. When no extra is present, the value stored
        // under "pk" in "MyPreferences" is used.
        lockedPackageName = intent.getStringExtra("pkgname")
        if (lockedPackageName == null) {
            lockedPackageName  = preferences.getString("pk","")
        }

        try {
            // An unknown package name leaves appIcon null, so the header shows no image.
            appIcon = packageManager.getApplicationIcon(lockedPackageName!!)
        } catch (e: PackageManager.NameNotFoundException) {
            appIcon = null
            e.printStackTrace()
        }
        binding.appIcon.setImageDrawable(appIcon)

        // The setters run before applySettings and reset, so the view starts with the stored
        // visibility and vibration settings.
        binding.patternLock.setPatternVisible(AppSettings.getBooleanOrDefault(this, "PatternVisible", true))
        binding.patternLock.setVibrationEnabled(AppSettings.getBooleanOrDefault(this, "Vibration", true))
        binding.patternLock.applySettings()
        binding.patternLock.reset()
        // When the default theme flag is on, which is its default, the built-in background is
        // used. Otherwise a stored "bgg" bitmap, decoded from Base64, is used when one is present,
        // and failing that the built-in one again.
        binding.contentLayout.background =
            if (AppSettings.getBooleanOrDefault(this, "PatternDefaultTheme", true)) {
                ContextCompat.getDrawable(this, R.drawable.ic_default_bg)
            } else {
                if (AppSettings.getStringOrDefault(this, "bgg", "") != "") {
                    BitmapDrawable(
                        resources,
                        decodeBase64Bitmap(AppSettings.getStringOrDefault(this, "bgg", "")!!)
                    )
                } else {
                    ContextCompat.getDrawable(this, R.drawable.ic_default_bg)
                }
            }
        // Fingerprint unlock defaults to on. The icon is hidden when the setting is off, the
        // release is below Marshmallow, no sensor is found, the permission is missing, no
        // fingerprint is enrolled or the device has no secure lock.
        if (AppSettings.getBooleanOrDefault(this, "FingerPrintUnlock", true)) {
            val authCallbacks: AuthCallbacks = object : AuthCallbacks {
                override fun onHelp(helpString: CharSequence?) {
                }

                override fun onError(errString: CharSequence?) {
                }

                // A failed read shows the cross animation, then restores the fingerprint prompt
                // after 750 ms.
                override fun onFailure() {
                    AnimatedVectorHelper.setAnimatedDrawable(
                        binding.fingerprintImage,
                        fingerprintCrossDrawable
                    )
                    Handler().postDelayed({
                        AnimatedVectorHelper.setAnimatedDrawable(
                            binding.fingerprintImage,
                            showFingerprintDrawable
                        )
                    }, 750)
                }

                override fun onSuccess() {
                    // RESULT_OK is set for any caller waiting on a result. Unlocking is delayed
                    // 750 ms so the tick animation can play first.
                    setResult(Activity.RESULT_OK)
                    AnimatedVectorHelper.setAnimatedDrawable(
                        binding.fingerprintImage,
                        fingerprintTickDrawable
                    )
                    Handler().postDelayed({ onUnlocked() }, 750)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val manager =
                    getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager

                if (manager != null && manager.isHardwareDetected) {
                    keyguardManager =
                        getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    fingerprintManager =
                        getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager

                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.USE_FINGERPRINT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        binding.fingerprintImage.visibility = View.GONE
                    } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                        binding.fingerprintImage.visibility = View.GONE
                    } else if (!keyguardManager.isKeyguardSecure) {
                        binding.fingerprintImage.visibility = View.GONE
                    } else {
                        // The key is regenerated and a fresh cipher is built on every onCreate
                        // that reaches this branch.
                        try {
                            generateKey()
                            if (initCipher()) {
                                cryptoObject = FingerprintManager.CryptoObject(this.cipher)
                                val fingerprintAuthHandler = FingerprintAuthHandler(this)
                                this.fingerprintAuthHandler = fingerprintAuthHandler
                                fingerprintAuthHandler.startAuthentication(
                                    fingerprintManager,
                                    cryptoObject
                                )
                                fingerprintAuthHandler.setCallback(authCallbacks)
                            }
                        } catch (e: KeyGenException) {
                            Log.e("TAG", "Failed to generate key for fingerprint.", e)
                        }
                    }
                } else {
                    binding.fingerprintImage.visibility = View.GONE
                }
            } else {
                binding.fingerprintImage.visibility = View.GONE
            }
        } else {
            binding.fingerprintImage.visibility = View.GONE
        }
        binding.patternLock.setCallBack(object : PhotoPatternLockView.CallBack {
            // Compares the drawn pattern's string form with the stored "pattern" and returns 2 for
            // a mismatch or 1 for a match as the outcome the view receives. Before onUnlocked, a
            // match vibrates for 200 ms and plays a sound when those settings are on, and both
            // default to on.
            override fun onFinish(password: PhotoPatternLockView.Password): Int {
                val pattern = password.string
                return if (pattern != AppSettings.getString(this@PatternActivity, "pattern")) {
                    2
                } else {
                    if (AppSettings.getBooleanOrDefault(this@PatternActivity, "Vibration", true)) {
                        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(200)
                    }
                    if (AppSettings.getBooleanOrDefault(this@PatternActivity, "sound", true)) {
                        // The player releases itself on completion, since no reference to it is
                        // kept.
                        MediaPlayer.create(baseContext, R.raw.a).apply { setOnCompletionListener { it.release() } }.start()
                    }
                    onUnlocked()
                    1
                }
            }
        })
        // The listener applies the same flag value again whenever the system clears full-screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            val listener: View.OnSystemUiVisibilityChangeListener =
                SystemUiVisibilityListener(decorView)
            // immersive sticky full-screen
            decorView.systemUiVisibility = 5894
            decorView.setOnSystemUiVisibilityChangeListener(listener)
        }
        setupListeners()
    }

    override fun onDestroy() {
        // Stops any fingerprint session so the sensor is not left listening after the screen
        // closes.
        fingerprintAuthHandler?.stopAuthentication()
        super.onDestroy()
    }

    /**
     * Wraps any of generateKey's checked exceptions, so onCreate catches a single type and still
     * shows the pattern lock.
     */
    private class KeyGenException : Exception {
        constructor(exception: Exception?) : super(exception)
    }

    /**
     * Holds the decor view that it applies the flags to again.
     */
    private class SystemUiVisibilityListener :
        View.OnSystemUiVisibilityChangeListener {
        private val view: View


        override fun onSystemUiVisibilityChange(visibility: Int) {
            // re-apply full-screen once the fullscreen flag has been cleared
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                view.systemUiVisibility = 5894
            }
        }

        constructor(view: View) {
            this.view = view
        }
    }

    companion object {


        /**
         * Shared by generateKey and initCipher, so the cipher is initialised with the key just
         * generated.
         */
        private val keyAlias = "FingerPrintKey"
    }
}
