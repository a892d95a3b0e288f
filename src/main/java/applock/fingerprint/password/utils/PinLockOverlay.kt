/*
 * Builds a PIN lock screen inside the given root layout, themes its keypad from AppSettings, and
 * removes that root from the WindowManager, when one was given, once the user unlocks. Digit
 * presses go through PinButtonClickListener, which appends to pinInput, fills one pinBoxes dot per
 * digit and compares the entry with the stored "pin" once the lengths match; the delete and exit
 * keys come to this class's own onClick. A wrong PIN shakes the dots and sets inputLocked, and
 * PinErrorResetTask clears the dots and unlocks input about 200 ms later. When fingerprint unlock
 * is on and the device supports it, createKey and then initCipher prepare a keystore cipher so
 * that FingerprintAuthHandler can listen, and a fingerprint match also removes the overlay. The
 * constructor must inflate the layout before any view lookup, and updatePinBoxes must run before
 * the first click.
 */
package applock.fingerprint.password.utils

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Vibrator
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import applock.fingerprint.password.R
import applock.fingerprint.password.auth.AuthCallbacks
import applock.fingerprint.password.auth.FingerprintAuthHandler

import java.io.File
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

/**
 * Serves as the click listener for the delete and exit keys only. Each digit key gets its own
 * PinButtonClickListener, and all of them share pinInput, inputLocked and pinBoxes.
 */
class PinLockOverlay : View.OnClickListener {
    /**
     * Alias that createKey generates the AES key under and that initCipher later reads back. The
     * two must use the same name, or initCipher finds no key and returns false.
     */
    private val keyName = "FingerPrintKey"

    /**
     * True from a wrong PIN until PinErrorResetTask finishes. While it is set, digit presses add
     * nothing and delete removes nothing, though sound and vibration still play.
     */
    private var inputLocked = false

    /**
     * Swapped onto the fingerprint image on a match; crossDrawable is used on a miss, and
     * showFingerprintDrawable brings the plain image back.
     */
    private var tickDrawable: AnimatedVectorDrawable? = null
    private val context: Context
    private var crossDrawable: AnimatedVectorDrawable? = null
    /**
     * Filled only by initCipher on API 23 and up, then wrapped in cryptoObject so that fingerprint
     * listening is tied to the keystore key.
     */
    private var cipher: Cipher? = null
    private var cryptoObject: FingerprintManager.CryptoObject? = null
    /**
     * Loaded in createKey and loaded again in initCipher, which reads the key back through it.
     */
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var showFingerprintDrawable: AnimatedVectorDrawable? = null

    private var appIcon: Drawable? = null
    private val appIconView: ImageView
    /**
     * Set once by updatePinBoxes in the constructor, holding as many dots as the configured PIN
     * length, so the click handlers can index it by digit count.
     */
    private lateinit var pinBoxes: Array<ImageView>
    private val backgroundImage: ImageView
    private var fingerprintImage: ImageView
    private val pinButton0: FrameLayout
    private val pinButton1: FrameLayout
    private val pinButton2: FrameLayout
    private val pinButton3: FrameLayout
    private val pinButton4: FrameLayout
    private val pinButton5: FrameLayout
    private val pinButton6: FrameLayout
    private val pinButton7: FrameLayout
    private val pinButton8: FrameLayout
    private val pinButton9: FrameLayout
    private val exitButtonLayout: FrameLayout
    private val deleteButtonLayout: FrameLayout
    private val closeImage: ImageView
    private val deleteImage: ImageView
    private val pinBox0: ImageView
    private val pinBox1: ImageView
    private val pinBox2: ImageView
    private val pinBox3: ImageView
    private val pinBox4: ImageView
    private val pinBox5: ImageView

    private val pinLabel0: TextView
    private val pinLabel1: TextView
    private val pinLabel2: TextView
    private val pinLabel3: TextView
    private val pinLabel4: TextView
    private val pinLabel5: TextView
    private val pinLabel6: TextView
    private val pinLabel7: TextView
    private val pinLabel8: TextView
    private val pinLabel9: TextView
    private val forgetPasswordText: TextView

    /**
     * Click sound loaded once into soundPool; both click handlers play it when the "sound" setting
     * is on.
     */
    var soundId: Int = 0
    var soundPool: SoundPool
    var vibrator: Vibrator
    /**
     * May be null. In that case neither a correct PIN nor a fingerprint match removes the overlay,
     * because both removals are guarded by a null check on this field.
     */
    private val windowManager: WindowManager?
    private val rootLayout: RelativeLayout?
    private var pinInput: String? = ""
    /**
     * Holds the PIN dots and is the view that shakes after a wrong PIN.
     */
    private val dotLayout: ConstraintLayout
    private var keyguardManager: KeyguardManager? = null
    private var fingerprintManager: FingerprintManager? = null

    /**
     * root must not be null: the layout is inflated into it and every view is looked up through
     * it, so a null root fails at the first lookup.
     */
    constructor(context: Context, root: RelativeLayout?, windowManager: WindowManager?, packageName: String) {
        this.context = context
        rootLayout = root
        this.windowManager = windowManager

        // Load the animated drawables used as fingerprint feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Loaded only on API 21 and up; on older devices these drawables stay null.
            showFingerprintDrawable =
                ContextCompat.getDrawable(this.context, R.drawable.show_fingerprint) as AnimatedVectorDrawable?

            tickDrawable =
                ContextCompat.getDrawable(this.context, R.drawable.fingerprint_to_tick) as AnimatedVectorDrawable?
            crossDrawable =
                ContextCompat.getDrawable(this.context, R.drawable.fingerprint_to_cross) as AnimatedVectorDrawable?
        }

        // The pool allows one stream at a time and plays through the music volume.
        soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        soundId = soundPool.load(this.context, R.raw.a, 1)
        // The pool goes with the overlay, whichever way it is removed.
        root?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) { soundPool.release() }
        })
        // Used for the 10 ms tick on key presses when the "Vibration" setting, which defaults to
        // on, is enabled.
        vibrator = this.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        pinInput = ""
        AnimationUtils.loadAnimation(this.context, R.anim.shake)

        // If the package name isn't installed, appIcon stays null, so the icon view is cleared
        // instead of the constructor failing.
        try {
            appIcon = this.context.getPackageManager().getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            appIcon = null
            e.printStackTrace()
        }

        // Inflation attaches the lock layout to root, so it must come before every findViewById
        // below.
        View.inflate(this.context, R.layout.activity_pin_lock, root)

        appIconView = rootLayout!!.findViewById(R.id.iv_app_icon)
        fingerprintImage = rootLayout.findViewById(R.id.iv_fingerprint_image1)
        val mainLayout = rootLayout.findViewById<ConstraintLayout>(R.id.iv_main_cl_ly)
        pinButton0 = rootLayout.findViewById(R.id.button0)
        pinButton1 = rootLayout.findViewById(R.id.button1)
        pinButton2 = rootLayout.findViewById(R.id.button2)
        pinButton3 = rootLayout.findViewById(R.id.button3)
        pinButton4 = rootLayout.findViewById(R.id.button4)
        pinButton5 = rootLayout.findViewById(R.id.button5)
        pinButton6 = rootLayout.findViewById(R.id.button6)
        pinButton7 = rootLayout.findViewById(R.id.button7)
        pinButton8 = rootLayout.findViewById(R.id.button8)
        pinButton9 = rootLayout.findViewById(R.id.button9)

        exitButtonLayout = rootLayout.findViewById(R.id.buttonExit)
        deleteButtonLayout = rootLayout.findViewById(R.id.buttonDeleteBack)
        closeImage = rootLayout.findViewById(R.id.iv_close_img)
        deleteImage = rootLayout.findViewById(R.id.iv_delete_img)

        pinBox0 = rootLayout.findViewById(R.id.pinBox0)
        pinBox1 = rootLayout.findViewById(R.id.pinBox1)
        pinBox2 = rootLayout.findViewById(R.id.pinBox2)
        pinBox3 = rootLayout.findViewById(R.id.pinBox3)
        pinBox4 = rootLayout.findViewById(R.id.pinBox4)
        pinBox5 = rootLayout.findViewById(R.id.pinBox5)
        dotLayout = rootLayout.findViewById<ConstraintLayout>(R.id.iv_dot_ly)

        pinLabel0 = rootLayout.findViewById(R.id.iv_pin0)
        pinLabel1 = rootLayout.findViewById(R.id.iv_pin1)
        pinLabel2 = rootLayout.findViewById(R.id.iv_pin2)
        pinLabel3 = rootLayout.findViewById(R.id.iv_pin3)
        pinLabel4 = rootLayout.findViewById(R.id.iv_pin4)
        pinLabel5 = rootLayout.findViewById(R.id.iv_pin5)
        pinLabel6 = rootLayout.findViewById(R.id.iv_pin6)
        pinLabel7 = rootLayout.findViewById(R.id.iv_pin7)
        pinLabel8 = rootLayout.findViewById(R.id.iv_pin8)
        pinLabel9 = rootLayout.findViewById(R.id.iv_pin9)

        backgroundImage = rootLayout.findViewById(R.id.iv_background_img)
        forgetPasswordText = rootLayout.findViewById(R.id.iv_forget_password_text)
        // Must run before setButtonListeners, because the click handlers index pinBoxes, which
        // this call initialises.
        updatePinBoxes()
        appIconView.setImageDrawable(appIcon)
        // Custom theme: the background comes from the Base64 text stored as "PinLockKeyBg",
        // decoded by decodeBase64Bitmap. Key images and label colours change only when a
        // "PinLockKey" file path is stored as well.
        if (!AppSettings.getBooleanOrDefault(this.context, "PinDefaultTheme", true)) {
            backgroundImage.setImageBitmap(decodeBase64Bitmap(AppSettings.getStringOrDefault(this.context, "PinLockKeyBg", "")!!))
            if (AppSettings.getStringOrDefault(this.context, "PinLockKey", "") != "") {
                val image = loadBitmap(this.context.contentResolver, Uri.fromFile(File(AppSettings.getString(this.context, "PinLockKey")!!)))
                // One drawable object backs all twelve keys: the ten digits plus exit and delete.
                val drawable = BitmapDrawable(this.context.resources, image)
                pinButton0.background = drawable
                pinButton1.background = drawable
                pinButton2.background = drawable
                pinButton3.background = drawable
                pinButton4.background = drawable
                pinButton5.background = drawable
                pinButton6.background = drawable
                pinButton7.background = drawable
                pinButton8.background = drawable
                pinButton9.background = drawable
                exitButtonLayout.background = drawable
                deleteButtonLayout.background = drawable
                // The "TextKeyColor" value picks white or black labels and icons; any other value
                // keeps the layout's own colours.
                if(AppSettings.getString(context, "TextKeyColor").equals("white")){
                    pinLabel0.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel1.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel2.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel3.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel4.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel5.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel6.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel7.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel8.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    pinLabel9.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    closeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_close_white))
                    deleteImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_delete_white))

                }else if(AppSettings.getString(context, "TextKeyColor").equals("black")){
                    pinLabel0.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel1.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel2.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel3.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel4.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel5.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel6.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel7.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel8.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    pinLabel9.setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    closeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_close_black))
                    deleteImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_delete_black))
                }
            }
        } else {
            // Default theme: each key gets the default background, labels and icons are white, and
            // the default wallpaper fills the background.
            exitButtonLayout.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton0.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton1.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton2.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton3.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton4.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton5.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton6.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton7.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton8.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinButton9.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            deleteButtonLayout.background = ContextCompat.getDrawable(context, R.drawable.ic_default_pin)
            pinLabel0.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel1.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel2.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel3.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel4.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel5.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel6.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel7.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel8.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            pinLabel9.setTextColor(ContextCompat.getColor(this.context, R.color.white))
            closeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_close_white))
            deleteImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_delete_white))
            backgroundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_pin_bg))
        }

        // The forgotten-password text stays hidden on this screen.
        forgetPasswordText.visibility = View.INVISIBLE

        // Fingerprint unlock is on unless the setting is stored as false. When it is off, only the
        // PIN keypad is offered and the fingerprint icon is hidden.
        if (AppSettings.getBooleanOrDefault(this.context, "FingerPrintUnlock", true)) {
            // A match shows the tick animation and removes the overlay 750 ms later, so the tick
            // can be seen. A miss shows the cross and returns to the fingerprint image after 750
            // ms. Error and help messages are ignored.
            val fingerprintCallback: AuthCallbacks = object : AuthCallbacks {
                override fun onSuccess() {
                    AnimatedVectorHelper.setAnimatedDrawable(fingerprintImage, tickDrawable)
                    // The Handler is bound to the looper of the thread that runs onSuccess.
                    Handler().postDelayed({
                        try {
                            // Wrapped in try because removeView throws when the view is no longer
                            // attached, for instance after a correct PIN has already removed it.
                            if (windowManager != null) {
                                windowManager?.removeView(rootLayout)
                                rootLayout?.removeAllViews()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }, 750)

                }

                // A miss leaves listening and PIN entry untouched; only the image changes for 750
                // ms.
                override fun onFailure() {
                    AnimatedVectorHelper.setAnimatedDrawable(fingerprintImage, crossDrawable)

                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            AnimatedVectorHelper.setAnimatedDrawable(fingerprintImage, showFingerprintDrawable)
                        }
                    }, 750)
                }

                override fun onError(errString: CharSequence) {

                }

                override fun onHelp(helpString: CharSequence) {

                }
            }

            // FingerprintManager exists only from API 23, so older devices just hide the icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val manager: FingerprintManager?
                manager = this.context.getSystemService(Context.FINGERPRINT_SERVICE)
                        as? FingerprintManager

                // The system service may be absent, hence the safe cast. No service or no sensor
                // hides the icon.
                if (manager != null && manager.isHardwareDetected()) {
                    keyguardManager =
                        this.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    fingerprintManager =
                        this.context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
                    // A missing permission or no enrolled finger only hides the icon here; whether
                    // listening starts is decided by the lock-screen check below.
                    if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                        fingerprintImage.visibility = View.GONE
                    }
                    if (!fingerprintManager!!.hasEnrolledFingerprints()) {
                        fingerprintImage.visibility = View.GONE
                    }
                    // The key that createKey makes requires user authentication, which needs a
                    // secure lock screen, so key work is attempted only when one is set.
                    if (!keyguardManager!!.isKeyguardSecure) {
                        fingerprintImage.visibility = View.GONE
                    } else {
                        try {
                            // Order matters: createKey stores the key under keyName, and then
                            // initCipher loads it and readies cipher for encryption.
                            createKey()
                            // If initCipher returns false, nothing listens, yet the fingerprint
                            // icon stays visible.
                            if (initCipher()) {
                                cryptoObject = FingerprintManager.CryptoObject(cipher!!)
                                val helper = FingerprintAuthHandler(this.context)
                                // Listening stops once the overlay is taken off the screen, however it goes
                                rootLayout?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                    override fun onViewAttachedToWindow(v: View) {}
                                    override fun onViewDetachedFromWindow(v: View) = helper.stopAuthentication()
                                })
                                helper.startAuthentication(fingerprintManager, cryptoObject)
                                helper.setCallback(fingerprintCallback)
                            }
                        } catch (e: PinKeyException) {
                            Log.e("TAG", "Failed to generate key for fingerprint.", e)
                        }
                    }
                } else {
                    fingerprintImage.visibility = View.GONE
                }
            } else {
                fingerprintImage.visibility = View.GONE
            }
        } else {
            fingerprintImage.visibility = View.GONE
        }
        // Listeners go on last, once every view has been found and themed.
        setButtonListeners(this.context)

    }

    /**
     * A Password_length of 5 or 6 shows that many dots; any other value, including the default 4,
     * shows four. For example, a stored 7 gives four dots, and the click handlers also treat it as
     * 4.
     */
    private fun updatePinBoxes() {
        val length = AppSettings.getIntOrDefault(context, "Password_length", 4)
        when {
            length == 5 -> {
                pinBox4.visibility = View.VISIBLE
                pinBox5.visibility = View.GONE
                pinBoxes = arrayOf(pinBox0, pinBox1, pinBox2, pinBox3, pinBox4)
            }
            length == 6 -> {
                pinBox4.visibility = View.VISIBLE
                pinBox5.visibility = View.VISIBLE
                pinBoxes = arrayOf(pinBox0, pinBox1, pinBox2, pinBox3, pinBox4, pinBox5)
            }
            else -> {
                pinBox4.visibility = View.GONE
                pinBox5.visibility = View.GONE
                pinBoxes = arrayOf(pinBox0, pinBox1, pinBox2, pinBox3)
            }
        }
    }

    /**
     * Goes to home screen.
     *
     * @param context the context
     */
    private fun goToHomeScreen(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity. The overlay
        // itself is not removed here; only the home screen is started.
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(homeIntent)
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with fingerprint.
     *
     * @throws PinKeyException If failed to generate key.
     */
    private fun createKey() {
        // AES key kept in the Android Keystore.
        try {
            // Get an instance of the Android Key Store.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            // Both calls name the AndroidKeyStore provider, so the key is generated and kept by
            // the platform keystore.
            keyGenerator =
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // Initialize an empty KeyStore.
            keyStore!!.load(null)
            // Initialize the KeyGenerator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // createKey is reached only from the constructor's API 23+ path, so this check
                // always holds there. The AES, CBC and PKCS7 settings must match the
                // transformation that initCipher asks for, or cipher.init fails and initCipher
                // returns false.
                keyGenerator!!.init(
                    // Specify the operation(s) this key can be used for.
                    KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or
                            KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        // Require the user to authenticate with a fingerprint to authorize every use
                        // of the key.

                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build()
                )
            }

            // Generate the key.
            keyGenerator!!.generateKey()
        } catch (exc: KeyStoreException) {
            // Each checked failure listed here is wrapped in PinKeyException, so the constructor
            // needs one catch; unchecked exceptions pass through unwrapped.
            throw PinKeyException(exc)
        } catch (exc: NoSuchAlgorithmException) {
            throw PinKeyException(exc)
        } catch (exc: NoSuchProviderException) {
            throw PinKeyException(exc)
        } catch (exc: InvalidAlgorithmParameterException) {
            throw PinKeyException(exc)
        } catch (exc: CertificateException) {
            throw PinKeyException(exc)
        } catch (exc: IOException) {
            throw PinKeyException(exc)
        }
    }

    /**
     * Initializes the `Cipher` object used for fingerprint authentication.
     *
     * @return True if initialized, false if failed.
     */
    private fun initCipher(): Boolean {
        // Returns false instead of throwing, so the constructor only skips fingerprint listening.
        // The transformation string built below is AES/CBC/PKCS7Padding.
        try {
            // Obtain a Cipher instance
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cipher = Cipher.getInstance(
                    (KeyProperties.KEY_ALGORITHM_AES
                            + "/" + KeyProperties.BLOCK_MODE_CBC
                            + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
                )
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("TAG", "Failed to get Cipher")
            return false
        } catch (e: NoSuchPaddingException) {
            Log.e("TAG", "Failed to get Cipher")
            return false
        }

        // Any failure here returns false. For example, when no key exists under keyName, getKey
        // yields null and the cast to SecretKey throws into this catch.
        try {
            // Initialize the cipher with the stored key.
            keyStore!!.load(null)
            val key = keyStore!!.getKey(keyName, null) as SecretKey
            cipher!!.init(Cipher.ENCRYPT_MODE, key)

            return true
        } catch (exc: Exception) {
            Log.e("TAG", "Failed to init Cipher")
            return false
        }
    }
    /**
     * Wraps keystore and generator failures from createKey so the constructor can catch them as
     * one type.
     */
    private class PinKeyException(cause: Exception) : Exception(cause)
    /**
     * Sets the click listeners of the pin, delete and exit buttons.
     *
     * @param context the context
     */
    private fun setButtonListeners(context: Context) {
        /**
         * Each digit key gets a separate listener instance, and all of them share this overlay's
         * state; delete and exit go to this class's onClick.
         */
        pinButton0.setOnClickListener(PinButtonClickListener(context))
        pinButton1.setOnClickListener(PinButtonClickListener(context))
        pinButton2.setOnClickListener(PinButtonClickListener(context))
        pinButton3.setOnClickListener(PinButtonClickListener(context))
        pinButton4.setOnClickListener(PinButtonClickListener(context))
        pinButton5.setOnClickListener(PinButtonClickListener(context))
        pinButton6.setOnClickListener(PinButtonClickListener(context))
        pinButton7.setOnClickListener(PinButtonClickListener(context))
        pinButton8.setOnClickListener(PinButtonClickListener(context))
        pinButton9.setOnClickListener(PinButtonClickListener(context))
        deleteButtonLayout.setOnClickListener(this)
        exitButtonLayout.setOnClickListener(this)

    }


    /**
     * Lets outside code block or allow input; PinErrorResetTask also clears the flag when it ends.
     */
    fun setInputLocked(inputLocked: Boolean) {
        this.inputLocked = inputLocked
    }

    /**
     * Replaces the entered digits without redrawing pinBoxes, so the dots keep showing the old
     * count until a later press changes them.
     */
    fun setPinInput(pinInput: String?) {
        this.pinInput = pinInput
    }

    fun isInputLocked(): Boolean {
        return inputLocked
    }

    fun getPinInput(): String? {
        return pinInput
    }

    /**
     * Matches by identity against the ten digit keys; any other view, such as delete or exit,
     * gives null.
     */
    fun getDigitForView(v: View): String? {
        if (v === pinButton0) return "0" else if (v === pinButton1) return "1" else if (v === pinButton2) return "2" else if (v === pinButton3) return "3" else if (v === pinButton4) return "4" else if (v === pinButton5) return "5" else if (v === pinButton6) return "6" else if (v === pinButton7) return "7" else if (v === pinButton8) return "8" else if (v === pinButton9) return "9"
        return null
    }

    /**
     * Delete plays its feedback and animation even while input is locked, but it removes a digit
     * only when input is unlocked and something has been entered. Exit sends the user to the home
     * screen.
     */
    override fun onClick(v: View?) {
        if (v === deleteButtonLayout) {
            if (AppSettings.getBooleanOrDefault(context, "sound", false)) {
                soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
            }
            if (AppSettings.getBooleanOrDefault(context, "Vibration", true)) {
                vibrator.vibrate(10)
            }
            v!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_larger))
            if (!inputLocked && pinInput!!.length > 0) {
                pinInput = pinInput!!.substring(0, pinInput!!.length - 1)
                // After the removal, the new length equals the index of the dot that held the
                // removed digit. Example: "123" becomes "12", and pinBoxes[2] turns empty.
                pinBoxes[pinInput!!.length]
                    .setImageResource(R.drawable.empty_dot)
            }
        }else if(v === exitButtonLayout){
            goToHomeScreen(context)
        }

    }

    /**
     * OnClickListener for the pin buttons 0-9.
     */
    inner class PinButtonClickListener(private val context: Context) : View.OnClickListener {
        /**
         * Sound and vibration play on each press when their settings are on; the grow animation
         * and digit entry happen only while input is unlocked.
         */
        override fun onClick(v: View) {
            if (AppSettings.getBooleanOrDefault(context, "sound", false)) {
                soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
            }
            if (AppSettings.getBooleanOrDefault(context, "Vibration", true)) {
                vibrator.vibrate(10)
            }
            if (!inputLocked) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_larger))
                // Password_length is read again on each press and picks the 5-digit, 6-digit or
                // 4-digit branch. The three branches differ only in their limit and in the default
                // pin.
                if (AppSettings.getIntOrDefault(this@PinLockOverlay.context,"Password_length", 4) == 5) {
                    // The comparison waits until the entry is as long as the stored "pin" ("00000"
                    // if none is stored), not the box count. With five boxes and a stored "1234",
                    // the fourth digit already triggers it.
                    if (pinInput!!.length < 5) {
                        pinInput += getDigitForView(v)
                        pinBoxes[pinInput!!.length - 1]
                            .setImageResource(R.drawable.filled_dot)
                        if (pinInput?.length != AppSettings.getStringOrDefault(context, "pin", "00000")!!.length)
                            // A partial entry ends the press here; the next digit continues it.
                            return
                        // A match removes the overlay; the try covers removeView failing when the
                        // view is already detached.
                        if (pinInput == AppSettings.getStringOrDefault(context, "pin", "00000")) {
                            try {
                                if (windowManager != null) {
                                    windowManager?.removeView(rootLayout)
                                    rootLayout?.removeAllViews()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                            // Returning after a verdict keeps the restart block below from running
                            // on this press.
                            return
                        } else {

                            // Pass is not correct
                            // Give user feedback
                            dotLayout.startAnimation(
                                AnimationUtils.loadAnimation(
                                    context,
                                    R.anim.shake
                                )
                            )
                            // Wrong PIN: input stays locked until PinErrorResetTask clears the
                            // dots and empties pinInput.
                            inputLocked = true
                            PinErrorResetTask().execute("")
                            return
                        }
                    }
                } else if (AppSettings.getIntOrDefault(this@PinLockOverlay.context, "Password_length", 4) == 6) {
                    if (pinInput!!.length < 6) {
                        pinInput += getDigitForView(v)
                        pinBoxes[pinInput!!.length - 1]
                            .setImageResource(R.drawable.filled_dot)
                        if (pinInput?.length != AppSettings.getStringOrDefault(context, "pin", "000000")!!.length)
                            return
                        if (pinInput == AppSettings.getStringOrDefault(context, "pin", "000000")) {
                            try {
                                if (windowManager != null) {
                                    windowManager?.removeView(rootLayout)
                                    rootLayout?.removeAllViews()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                            return
                        } else {
                            // Pass is not correct
                            // Give user feedback
                            dotLayout.startAnimation(
                                AnimationUtils.loadAnimation(
                                    context,
                                    R.anim.shake
                                )
                            )
                            // Same lock-and-reset path as the 5-digit branch.
                            inputLocked = true
                            PinErrorResetTask().execute("")
                            return
                        }
                    }
                } else {

                    // Four-digit branch, used for 4 and for any length other than 5 or 6.
                    if (pinInput!!.length < 4) {
                        pinInput += getDigitForView(v)
                        pinBoxes[pinInput!!.length - 1].setImageResource(R.drawable.filled_dot)
                        if (pinInput?.length != AppSettings.getStringOrDefault(context, "pin", "0000")!!.length)
                            return
                        if (pinInput == AppSettings.getStringOrDefault(context, "pin", "0000")) {

                            // Pass is correct: dismiss the lock view
                            try {
                                if (windowManager != null) {
                                    windowManager?.removeView(rootLayout)
                                    rootLayout?.removeAllViews()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                            return
                        } else { // Pass is not correct
                            // Give user feedback
                            dotLayout.startAnimation(
                                AnimationUtils.loadAnimation(
                                    context,
                                    R.anim.shake
                                )
                            )
                            // Same lock-and-reset path as the other two branches.
                            inputLocked = true
                            PinErrorResetTask().execute("")
                            return
                        }
                    }
                }
                // Pin already complete: clear the boxes and start over with this digit
                if (AppSettings.getIntOrDefault(this@PinLockOverlay.context,"Password_length", 4) == 5) {
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3].setImageResource(R.drawable.empty_dot)
                    pinBoxes[4]
                        .setImageResource(R.drawable.empty_dot)
                } else if (AppSettings.getIntOrDefault(this@PinLockOverlay.context,"Password_length", 4) == 6) {
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3].setImageResource(R.drawable.empty_dot)
                    pinBoxes[4].setImageResource(R.drawable.empty_dot)
                    pinBoxes[5]
                        .setImageResource(R.drawable.empty_dot)
                } else {
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3]
                        .setImageResource(R.drawable.empty_dot)
                }
                // Reset pinInput
                pinInput = ""
                // Add first digit
                pinInput = getDigitForView(v)
                // Fills the first dot, since pinInput is now one digit long.
                pinBoxes[pinInput!!.length - 1]
                    .setImageResource(R.drawable.filled_dot)
            }
        }
    }

    /**
     * AsyncTask which clears the PIN dots shortly after a wrong PIN was entered.
     */
    inner class PinErrorResetTask : AsyncTask<String, Void, String>() {
        /**
         * Sleeps in two 100 ms slices on a background thread, about 200 ms in all. An interruption
         * is only logged and the loop goes on, so the delay can be shorter.
         */
        override fun doInBackground(vararg params: String): String {
            // Short pause before the dots are cleared
            var i = 0
            while (i < 2) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                i++
            }
            return "Executed"
        }

        public override fun onPreExecute() {}

        /**
         * Runs on the main thread after the pause, so changing views here is allowed. inputLocked
         * stays true until the end, so no press lands on half-cleared dots.
         */
        public override fun onPostExecute(result: String) {
            // This block and the one after it together empty every dot for the configured length:
            // dots 0 to 3 and then 4 for five, 0 to 4 and then 5 for six, and 0 to 2 and then 3
            // for four.
            if (AppSettings.getIntOrDefault(this@PinLockOverlay.context,"Password_length", 4) == 5) {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3]
                    .setImageResource(R.drawable.empty_dot)
            } else if (AppSettings.getIntOrDefault(this@PinLockOverlay.context,"Password_length", 4) == 6) {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3].setImageResource(R.drawable.empty_dot)
                pinBoxes[4]
                    .setImageResource(R.drawable.empty_dot)
            } else {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2]
                    .setImageResource(R.drawable.empty_dot)
            }
            if (AppSettings.getIntOrDefault(this@PinLockOverlay.context,"Password_length", 4) == 5)
                pinBoxes[4]
                .setImageResource(R.drawable.empty_dot)
            else if (AppSettings.getIntOrDefault(this@PinLockOverlay.context,"Password_length", 4) == 6)
                pinBoxes[5]
                    .setImageResource(R.drawable.empty_dot)
            else
                pinBoxes[3]
                    .setImageResource(R.drawable.empty_dot)
            // Clearing pinInput before unlocking means the next press starts a fresh entry.
            pinInput = ""
            inputLocked = false
        }
    }
}
