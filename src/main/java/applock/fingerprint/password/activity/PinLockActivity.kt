/*
 * Shows a lock screen that can be passed by entering the stored PIN, by typing the stored recovery
 * answer, or, where enabled, by fingerprint. onCreate inflates the binding, wires the keypad
 * through setupListeners and setupPinBoxes, and applies the default or a custom theme from
 * AppSettings. On Android M and later it also prepares a keystore-backed cipher for fingerprint
 * authentication. Each digit press goes through PinClickListener, which appends to pinInput, fills
 * a dot, and compares the entry with the stored "pin" once their lengths match. A wrong entry sets
 * inputLocked, and ClearPinTask resets the dots after a short delay; every successful route ends
 * in proceed.
 */
package applock.fingerprint.password.activity

import android.Manifest
import android.app.Activity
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
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import applock.fingerprint.password.R
import applock.fingerprint.password.auth.AuthCallbacks
import applock.fingerprint.password.auth.FingerprintAuthHandler
import applock.fingerprint.password.binding.ActivityPinLockBinding
import applock.fingerprint.password.utils.AnimatedVectorHelper
import applock.fingerprint.password.utils.AppSettings
import applock.fingerprint.password.utils.decodeBase64Bitmap
import applock.fingerprint.password.utils.getUnlockMode
import applock.fingerprint.password.utils.loadBitmap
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
 * Implements View.OnClickListener itself for the delete, exit and forgotten-password views; the
 * digit buttons each get their own PinClickListener instead.
 */
class PinLockActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Digits typed so far. It is null until setupListeners sets it to an empty string, so a key
     * handler running earlier would fail on its !! dereferences. Its length is kept equal to the
     * number of filled dots, counted from pinBoxes[0].
     */
    var pinInput: String? = null

    /**
     * Dot views for the configured PIN length, holding four, five or six entries in order, built
     * by setupPinBoxes. Handlers index it by pinInput length, so it must hold at least as many
     * entries as pinInput can reach.
     */
    private lateinit var pinBoxes: Array<ImageView>

    /**
     * Single-stream pool for the key click sound, created in setupListeners and released in
     * onDestroy.
     */
    var soundPool: SoundPool? = null
        private set

    /**
     * Id returned by SoundPool.load for the click sound, passed to play on each key press while
     * the sound setting is on.
     */
    var soundId: Int = 0
        private set

    var vibrator: Vibrator? = null
        private set

    private lateinit var binding: ActivityPinLockBinding

    /**
     * Fingerprint icon animations, loaded on Lollipop and later in onCreate. The tick plays on a
     * fingerprint match and the cross on a failed one, after which the show animation restores the
     * idle icon.
     */
    private var showDrawable: AnimatedVectorDrawable? = null

    private var tickDrawable: AnimatedVectorDrawable? = null

    private var crossDrawable: AnimatedVectorDrawable? = null

    /**
     * Package whose icon is shown. It comes from the pkgname extra, or from the stored pk setting
     * when the extra is absent.
     */
    private var lockedPackageName: String? = null

    private var appIcon: Drawable? = null


    /**
     * Set after a wrong PIN so that digit and delete input are ignored until ClearPinTask has
     * emptied the dots. Sound and vibration still play while it is set.
     */
    var inputLocked: Boolean = false

    private var keyguardManager: KeyguardManager? = null
    private var fingerprintManager: FingerprintManager? = null

    /**
     * SDK level recorded at the end of onCreate; onWindowFocusChanged falls back to
     * Build.VERSION.SDK_INT while it is still null.
     */
    private var sdkVersion: Int? = null

    /**
     * generateKey and initCipher fill in the keystore, generator and cipher, and the cipher is
     * then wrapped in cryptoObject for the fingerprint handler. All of them stay null when
     * fingerprint unlock is off or unavailable.
     */
    private var cipher: Cipher? = null
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cryptoObject: FingerprintManager.CryptoObject? = null
    private var fingerprintAuthHandler: FingerprintAuthHandler? = null
    /**
     * Alias of the AES key in AndroidKeyStore; generateKey writes it and initCipher reads it back,
     * so both must use the same name.
     */
    private val KEY_NAME = "FingerPrintKey"

    /**
     * Runs after any successful unlock. Mode 0 opens MainActivity in a new task and closes this
     * screen, and mode 1 only finishes, uncovering whatever was beneath. Any other mode value does
     * nothing, and the lock stays on screen.
     */
    private fun proceed() {
        if (getUnlockMode() == 0) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else if (getUnlockMode() == 1) {
            finish()
        }
    }

    /**
     * Wraps the checked exceptions of key generation in one type, so onCreate can catch them with
     * a single clause.
     */
    private class KeyGenerationException(exception: Exception) :
        Exception(exception)

    /**
     * Creates an AES key under KEY_NAME in AndroidKeyStore for CBC with PKCS7 padding, usable for
     * encryption and decryption only after the user authenticates. The spec is applied only on M
     * and later, the level at which KeyGenParameterSpec exists. Each listed keystore or crypto
     * exception is rethrown as KeyGenerationException.
     */
    private fun generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // An AndroidKeyStore instance must be loaded before use; this provider takes no input
            // stream, hence null.
            keyStore!!.load(null)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator!!.init(
                    KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build())
            }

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

    /**
     * Returns true when the cipher is ready for fingerprint use. On M and later it builds an
     * AES/CBC/PKCS7 cipher, reloads the keystore, fetches the key stored under KEY_NAME and
     * initialises the cipher for encryption. A failure to obtain the cipher, or any error during
     * init, is logged and yields false, and onCreate then skips authentication. Below M the cipher
     * stays null, so the init step throws, is caught, and also gives false.
     */
    private fun initCipher(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7)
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
            // The cast expects generateKey to have stored a symmetric key under this alias; a null
            // or different key type throws and lands in the catch below.
            val key = keyStore!!.getKey(KEY_NAME, null) as SecretKey
            // Because the key requires user authentication, this cipher becomes usable only after
            // the fingerprint system authenticates it through the CryptoObject.
            cipher!!.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: Exception) {
            Log.e("TAG", "Failed to init Cipher")
            return false
        }

    }

    /**
     * Reapplies immersive full screen each time the window regains focus, for example after the
     * forgotten-password dialog closes, because the system can drop these flags while focus is
     * elsewhere.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if ((sdkVersion ?: Build.VERSION.SDK_INT) >= Build.VERSION_CODES.KITKAT && hasFocus)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Wires every key, prepares feedback and resets state. onCreate calls it right after
     * setContentView because it reads the binding. Digit buttons get separate PinClickListener
     * instances, while delete, forgotten-password and exit go to this activity's onClick. It also
     * sets pinInput to an empty string and builds pinBoxes, both of which the key handlers rely
     * on.
     */
    private fun setupListeners() {
        binding.button0.setOnClickListener(PinClickListener())
        binding.button1.setOnClickListener(PinClickListener())
        binding.button2.setOnClickListener(PinClickListener())
        binding.button3.setOnClickListener(PinClickListener())
        binding.button4.setOnClickListener(PinClickListener())
        binding.button5.setOnClickListener(PinClickListener())
        binding.button6.setOnClickListener(PinClickListener())
        binding.button7.setOnClickListener(PinClickListener())
        binding.button8.setOnClickListener(PinClickListener())
        binding.button9.setOnClickListener(PinClickListener())
        binding.buttonDeleteBack.setOnClickListener(this)
        binding.ivForgetPasswordText.setOnClickListener(this)
        binding.buttonExit.setOnClickListener(this)

        // Only one stream can play at a time, so a new click sound can cut off the previous one.
        soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        soundId = soundPool!!.load(applicationContext, R.raw.a, 1)

        vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        pinInput = ""

        setupPinBoxes()

        AnimationUtils.loadAnimation(this, R.anim.shake)
    }

    /**
     * Chooses how many dots to show from the Password_length setting. A value of 5 shows pinBox4
     * and hides pinBox5, 6 shows both, and any other value, including the default 4, hides both.
     * The first four dots are not touched here and keep their layout visibility. pinBoxes receives
     * exactly the visible dots in order.
     */
    private fun setupPinBoxes() {
        // Initialize PIN boxes
        if (AppSettings.getIntOrDefault(
                this,
                "Password_length",
                4
            ) == 5) {
            binding.pinBox4.setVisibility(View.VISIBLE)
            binding.pinBox5.setVisibility(View.GONE)
            pinBoxes = arrayOf(
                binding.pinBox0,
                binding.pinBox1,
                binding.pinBox2,
                binding.pinBox3,
                binding.pinBox4
            )
        } else if (AppSettings.getIntOrDefault(
                this,
                "Password_length",
                4
            ) == 6) {
            binding.pinBox4.setVisibility(View.VISIBLE)
            binding.pinBox5.setVisibility(View.VISIBLE)
            pinBoxes = arrayOf(
                binding.pinBox0,
                binding.pinBox1,
                binding.pinBox2,
                binding.pinBox3,
                binding.pinBox4,
                binding.pinBox5
            )
        } else {
            binding.pinBox4.setVisibility(View.GONE)
            binding.pinBox5.setVisibility(View.GONE)
            pinBoxes = arrayOf(
                binding.pinBox0,
                binding.pinBox1,
                binding.pinBox2,
                binding.pinBox3
            )
        }
    }

    /**
     * Handles a digit key. It plays the optional click sound and vibration, then, unless
     * inputLocked is set, appends the digit, fills the next dot, and checks the PIN once the entry
     * is as long as the stored pin. The Password_length setting selects the branch and how many
     * digits fit. The three branches differ only in that limit and in the default used when no pin
     * is stored.
     */
    inner class PinClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (AppSettings.getBooleanOrDefault(
                    this@PinLockActivity,
                    "sound",
                    false
                )
            ) {
                // Plays at full volume on both channels, with no loop and at normal rate.
                soundPool!!.play(soundId, 1f, 1f, 0, 0, 1f)
            }
            if (AppSettings.getBooleanOrDefault(
                    this@PinLockActivity,
                    "Vibration",
                    true
                )
            ) {
                // A 10 ms pulse; the Vibration setting defaults to on, unlike sound.
                vibrator!!.vibrate(10)
            }
            // While locked after a wrong PIN, only sound and vibration happen; the digit is
            // dropped and no key animation plays.
            if (!inputLocked) {
                v!!.startAnimation(
                    AnimationUtils.loadAnimation(
                        this@PinLockActivity.applicationContext,
                        R.anim.anim_larger
                    )
                )
                // Add the digit and check the PIN once it has the stored length, shake if wrong
                if (AppSettings.getIntOrDefault(
                        this@PinLockActivity,
                        "Password_length",
                        4
                    ) == 5) {
                    // Room is left for another digit; once all five are filled, control falls
                    // through to the reset below.
                    if (pinInput!!.length < 5) {
                        pinInput += digitForView(v)
                        // Example: after the third digit pinInput has length 3, so pinBoxes[2]
                        // gets the filled dot.
                        pinBoxes[pinInput!!.length - 1].setImageResource(R.drawable.filled_dot)
                        // The check waits for the stored pin's own length, not the box count. With
                        // a six-digit pin stored under a five-box setting, five digits never match
                        // that length, and the sixth press lands in the reset below instead.
                        if (pinInput!!.length != AppSettings.getStringOrDefault(
                                this@PinLockActivity,
                                "pin",
                                "00000"
                            )!!.length) {
                            // Digits less than password length, no auth check yet
                            return
                        }
                        // A match hands off to proceed; whether the screen closes depends on the
                        // unlock mode.
                        if (pinInput == AppSettings.getStringOrDefault(
                                this@PinLockActivity,
                                "pin",
                                "00000"
                            )) {
                            // success
                            proceed()
                            return
                        }
                        // fail
                        binding.ivDotLy.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@PinLockActivity,
                                R.anim.shake
                            )
                        )
                        // Blocks further input until ClearPinTask empties the dots about 200 ms
                        // later, while the shake animation plays.
                        inputLocked = true
                        // The task ignores its argument.
                        ClearPinTask().execute("")
                        return
                    }
                } else if (AppSettings.getIntOrDefault(
                        this@PinLockActivity,
                        "Password_length",
                        4
                    ) == 6) {
                    // Same flow as the five-digit branch, with a limit of six.
                    if (pinInput!!.length < 6) {
                        pinInput += digitForView(v)
                        pinBoxes[pinInput!!.length - 1].setImageResource(R.drawable.filled_dot)
                        if (pinInput!!.length != AppSettings.getStringOrDefault(
                                this@PinLockActivity,
                                "pin",
                                "000000"
                            )!!.length) {
                            // Digits less than password length, no auth check yet
                            return
                        }
                        if (pinInput == AppSettings.getStringOrDefault(
                                this@PinLockActivity,
                                "pin",
                                "000000"
                            )) {
                            // success
                            proceed()
                            return
                        }
                        // fail
                        binding.ivDotLy.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@PinLockActivity,
                                R.anim.shake
                            )
                        )
                        inputLocked = true
                        ClearPinTask().execute("")
                        return
                    }
                } else {
                    // Default branch for any other Password_length, limited to four digits.
                    if (pinInput!!.length < 4) {
                        pinInput += digitForView(v)
                        pinBoxes[pinInput!!.length - 1].setImageResource(R.drawable.filled_dot)
                        if (pinInput!!.length != AppSettings.getStringOrDefault(
                                this@PinLockActivity,
                                "pin",
                                "0000"
                            )!!.length) {
                            // Digits less than password length, no auth check yet
                            return
                        }
                        if (pinInput == AppSettings.getStringOrDefault(
                                this@PinLockActivity,
                                "pin",
                                "0000"
                            )) {
                            // success
                            proceed()
                            return
                        }
                        // fail
                        binding.ivDotLy.startAnimation(
                            AnimationUtils.loadAnimation(
                                this@PinLockActivity,
                                R.anim.shake
                            )
                        )
                        inputLocked = true
                        ClearPinTask().execute("")
                        return
                    }
                }

                // All boxes already filled: clear them and start again with this digit
                if (AppSettings.getIntOrDefault(
                        this@PinLockActivity,
                        "Password_length",
                        4
                    ) == 5) {
                    // Reached only when pinInput already holds as many digits as there are boxes.
                    // This happens, for example, after a correct PIN in an unlock mode that leaves
                    // the screen open, or when the stored pin is longer than the box count. All
                    // dots are emptied before the pressed digit starts a fresh entry.
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3].setImageResource(R.drawable.empty_dot)
                    pinBoxes[4].setImageResource(R.drawable.empty_dot)
                } else if (AppSettings.getIntOrDefault(
                        this@PinLockActivity,
                        "Password_length",
                        4
                    ) == 6) {
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3].setImageResource(R.drawable.empty_dot)
                    pinBoxes[4].setImageResource(R.drawable.empty_dot)
                    pinBoxes[5].setImageResource(R.drawable.empty_dot)
                } else {
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3].setImageResource(R.drawable.empty_dot)
                }
                pinInput = ""
                // The pressed digit becomes the first of a new entry and fills pinBoxes[0]; it is
                // not compared with the stored pin here.
                pinInput = digitForView(v)
                pinBoxes[pinInput!!.length - 1].setImageResource(R.drawable.filled_dot)
            }
        }
    }

    /**
     * Runs after a wrong PIN. The background step sleeps twice for 100 ms, about 200 ms in total;
     * then onPostExecute on the main thread empties every dot for the current Password_length,
     * clears pinInput and lifts inputLocked. An interrupted sleep is only logged, and the loop
     * continues.
     */
    inner class ClearPinTask : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String): String {
            for (i in 0..1) {
                try {
                    Thread.sleep( 100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return "Executed"
        }

        public override fun onPostExecute(result: String) {
            if (AppSettings.getIntOrDefault(
                    this@PinLockActivity,
                    "Password_length",
                    4
                ) == 5) {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3].setImageResource(R.drawable.empty_dot)
                pinBoxes[4].setImageResource(R.drawable.empty_dot)
            } else if (AppSettings.getIntOrDefault(
                    this@PinLockActivity,
                    "Password_length",
                    4
                ) == 6) {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3].setImageResource(R.drawable.empty_dot)
                pinBoxes[4].setImageResource(R.drawable.empty_dot)
                pinBoxes[5].setImageResource(R.drawable.empty_dot)
            } else {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3].setImageResource(R.drawable.empty_dot)
            }
            // Clearing pinInput here keeps it in step with the dots, which are all empty now.
            pinInput = ""
            inputLocked = false
        }

        public override fun onPreExecute() {}
    }

    /**
     * Maps a keypad button to its digit by comparing it with the binding's ten buttons; any other
     * view gives null. Only the digit buttons carry a PinClickListener, so that listener passes
     * one of the ten.
     */
    fun digitForView(view: View): String? {
        if (view == binding.button0) {
            return "0"
        } else if (view == binding.button1) {
            return "1"
        } else if (view == binding.button2) {
            return "2"
        } else if (view == binding.button3) {
            return "3"
        } else if (view == binding.button4) {
            return "4"
        } else if (view == binding.button5) {
            return "5"
        } else if (view == binding.button6) {
            return "6"
        } else if (view == binding.button7) {
            return "7"
        } else if (view == binding.button8) {
            return "8"
        } else if (view == binding.button9) {
            return "9"
        }
        return null
    }

    /**
     * Back does not return to the screen beneath: it launches the home screen in a new task, then
     * finishes this activity. The exit button also routes through here.
     */
    override fun onBackPressed() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
        finish()
        super.onBackPressed()
    }

    /**
     * Handles the non-digit keys registered in setupListeners. Delete removes the last digit and
     * empties its dot, exit behaves like back, and the forgotten-password view opens a dialog that
     * checks a typed answer.
     */
    override fun onClick(v: View?) {
        if (v == binding.buttonDeleteBack) {
            if (AppSettings.getBooleanOrDefault(
                    this,
                    "sound",
                    false
                )
            ) {
                soundPool!!.play(soundId, 1f, 1f, 0, 0, 1f)
            }
            if (AppSettings.getBooleanOrDefault(
                    this,
                    "Vibration",
                    true
                )
            ) {
                vibrator!!.vibrate(10)
            }
            v.startAnimation(
                AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.anim_larger
                )
            )

            // Delete is ignored while inputLocked is set and when nothing has been typed. Example:
            // "123" becomes "12", and pinBoxes[2], the dot of the removed digit, is emptied.
            if (!inputLocked) {
                if (pinInput!!.length > 0) {
                    pinInput = pinInput!!.substring(0, pinInput!!.length - 1)
                    pinBoxes[pinInput!!.length]
                        .setImageResource(R.drawable.empty_dot)
                }
            }
        } else if (v == binding.buttonExit) {
            onBackPressed()
        } else if (v == binding.ivForgetPasswordText) {
            // Builds the recovery dialog from the forgetpass layout; its button compares the typed
            // text with the stored Q value.
            val alertDialog = AlertDialog.Builder(
                this@PinLockActivity
            )
            val dialogView = layoutInflater.inflate(R.layout.forgetpass, null)
            alertDialog.setView(dialogView)
            val answerText =
                dialogView.findViewById<EditText>(R.id.editText2)
            answerText.setSelected(true)
            dialogView.findViewById<Button>(R.id.button1)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val answer = answerText.getText().toString()
                        // An empty answer only shakes the field and never reaches the comparison
                        // with Q.
                        if (answer.length == 0) {
                            answerText.startAnimation(
                                AnimationUtils
                                    .loadAnimation(
                                        applicationContext,
                                        R.anim.shake
                                    )
                            )
                        } else if (AppSettings.getStringOrDefault(
                                this@PinLockActivity, "Q", ""
                            ).toString() == answer
                        ) {
                            // A correct answer unlocks through proceed, the same path as a correct
                            // PIN.
                            proceed()
                        } else {
                            answerText.startAnimation(
                                AnimationUtils
                                    .loadAnimation(
                                        applicationContext,
                                        R.anim.shake
                                    )
                            )
                        }
                    }
                })
            alertDialog.create().show()
        }
    }

    /**
     * Order matters here: the binding is inflated and set before setupListeners, which reads it,
     * and the fingerprint drawables are loaded before the auth callbacks that use them are
     * created.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A translucent status bar, plus short-edge cutout mode on Android P and later, let the
        // lock layout extend under the status bar and into the cutout area.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        }
        binding = ActivityPinLockBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)

        setupListeners()
        // The casts expect AnimatedVectorDrawable resources, a type the framework provides from
        // Lollipop; below that, the three fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showDrawable = ContextCompat.getDrawable(
                this, R.drawable.show_fingerprint
            ) as AnimatedVectorDrawable?
            tickDrawable = ContextCompat.getDrawable(
                this, R.drawable.fingerprint_to_tick
            ) as AnimatedVectorDrawable?
            crossDrawable = ContextCompat.getDrawable(
                this, R.drawable.fingerprint_to_cross
            ) as AnimatedVectorDrawable?
        }

        lockedPackageName = intent.getStringExtra("pkgname")
        if (lockedPackageName == null) {
            lockedPackageName = AppSettings.getStringOrDefault(
                this,
                "pk",
                ""
            )
        }

        // If no package by that name is installed, the lookup throws and appIcon stays null,
        // leaving ivAppIcon without an image.
        try {
            appIcon = packageManager
                .getApplicationIcon(lockedPackageName!!)
        } catch (e: PackageManager.NameNotFoundException) {
            appIcon = null
            e.printStackTrace()
        }

        binding.ivAppIcon.setImageDrawable(appIcon)

        // A custom theme takes its screen background from a Base64 image stored under
        // PinLockKeyBg. When PinLockKey holds a file path, one key image is applied to all twelve
        // buttons. A TextKeyColor of white or black also switches digit colour and the close and
        // delete icons; other values keep the layout's defaults.
        if (!AppSettings.getBooleanOrDefault(
                this,
                "PinDefaultTheme",
                true
            )) {
            val bitmap = decodeBase64Bitmap(AppSettings.getStringOrDefault(this, "PinLockKeyBg", "")!!)
            binding.ivMainClLy.setBackground(BitmapDrawable(this.resources, bitmap))
            if (AppSettings.getStringOrDefault(this, "PinLockKey", "") != "") {
                // The stored path is turned into a file Uri and read through the content resolver.
                val keyBitmap = loadBitmap(
                    this@PinLockActivity.getContentResolver(),
                    Uri.fromFile(File(
                        AppSettings.getString(
                            this,
                            "PinLockKey"
                        )!!
                    ))
                )
                val keyBackground: Drawable = BitmapDrawable(this.resources, keyBitmap)
                binding.button0.setBackground(keyBackground)
                binding.buttonExit.setBackground(keyBackground)
                binding.buttonDeleteBack.setBackground(keyBackground)
                binding.button1.setBackground(keyBackground)
                binding.button2.setBackground(keyBackground)
                binding.button3.setBackground(keyBackground)
                binding.button4.setBackground(keyBackground)
                binding.button5.setBackground(keyBackground)
                binding.button6.setBackground(keyBackground)
                binding.button7.setBackground(keyBackground)
                binding.button8.setBackground(keyBackground)
                binding.button9.setBackground(keyBackground)
                if (AppSettings.getString(this, "TextKeyColor").equals("white")) {
                    binding.ivPin0.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin1.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin2.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin3.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin4.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin5.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin6.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin7.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin8.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivPin9.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.ivCloseImg
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pin_close_white))
                    binding.ivDeleteImg
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pin_delete_white))
                } else if (AppSettings.getString(this, "TextKeyColor").equals("black")) {
                    binding.ivPin0.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin1.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin2.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin3.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin4.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin5.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin6.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin7.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin8.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivPin9.setTextColor(ContextCompat.getColor(this, R.color.black))
                    binding.ivCloseImg
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pin_close_black))
                    binding.ivDeleteImg
                        .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pin_delete_black))
                }
            }
        } else {
            // The default theme applies the built-in key background, white digits and icons, and
            // the default screen background.
            binding.button0.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.buttonExit.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.buttonDeleteBack.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button1.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button2.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button3.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button4.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button5.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button6.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button7.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button8.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.button9.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin))
            binding.ivPin0.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin1.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin2.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin3.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin4.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin5.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin6.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin7.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin8.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPin9.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivCloseImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pin_close_white))
            binding.ivDeleteImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pin_delete_white))
            binding.ivMainClLy.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_default_pin_bg))

        }

        // Fingerprint unlock is on unless the FingerPrintUnlock setting is false; each branch that
        // cannot use it hides the fingerprint icon instead.
        if (AppSettings.getBooleanOrDefault(
                this,
                "FingerPrintUnlock",
                true
            )) {
            // onSuccess sets RESULT_OK, shows the tick animation and calls proceed 750 ms later so
            // the animation can play. onFailure shows the cross and returns to the idle icon after
            // the same delay. Help and error messages are ignored.
            val authCallbacks = object : AuthCallbacks {
                override fun onSuccess() {
                    setResult(Activity.RESULT_OK)
                    AnimatedVectorHelper.setAnimatedDrawable(binding.ivFingerprintImage1, tickDrawable)
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            proceed()
                        }
                    }, 750L)
                }

                override fun onFailure() {
                    AnimatedVectorHelper.setAnimatedDrawable(binding.ivFingerprintImage1, crossDrawable)
                    Handler().postDelayed(object : Runnable {
                        override fun run() {

                            AnimatedVectorHelper.setAnimatedDrawable(binding.ivFingerprintImage1, showDrawable)
                        }
                    }, 750L)
                }

                override fun onHelp(helpString: CharSequence?) {
                }

                override fun onError(errString: CharSequence?) {
                }
            }
            // Requirements are checked in order: Android M or later, fingerprint hardware, the
            // USE_FINGERPRINT permission, at least one enrolled fingerprint, and a secure lock
            // screen. Failing any of them hides the fingerprint icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val manager = getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
                if (manager != null && manager.isHardwareDetected()) {
                    keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                    fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager

                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.USE_FINGERPRINT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        binding.ivFingerprintImage1.setVisibility(View.GONE)
                    }
                    // Check whether at least one fingerprint is enrolled
                    else if (!fingerprintManager!!.hasEnrolledFingerprints()) {
                        binding.ivFingerprintImage1.setVisibility(View.GONE)
                    }
                    // Check whether lock screen security is enabled
                    else if (!keyguardManager!!.isKeyguardSecure()) {
                        binding.ivFingerprintImage1.setVisibility(View.GONE)
                    }
                    else try {
                        // generateKey runs each time this branch is reached, then initCipher binds
                        // the cipher to that key. Authentication starts with the wrapped cipher
                        // only when both succeed. A key-generation failure is logged, and the icon
                        // stays visible without authentication running.
                        generateKey()
                        if (initCipher()) {
                            cryptoObject = FingerprintManager.CryptoObject(cipher!!)
                            // The handler is kept in a field so onDestroy can stop authentication.
                            val helper = FingerprintAuthHandler(this)
                            fingerprintAuthHandler = helper
                            helper.startAuthentication(fingerprintManager, cryptoObject)
                            helper.setCallback(authCallbacks)
                        }
                    } catch (e: KeyGenerationException) {
                        Log.e("TAG", "Failed to generate key for fingerprint.", e)
                    }
                } else {
                    binding.ivFingerprintImage1.setVisibility(View.GONE)
                }
            } else {
                binding.ivFingerprintImage1.setVisibility(View.GONE)
            }
        } else {
            binding.ivFingerprintImage1.setVisibility(View.GONE)
        }
        // Recorded here for onWindowFocusChanged. The flags below hide the status and navigation
        // bars in sticky immersive mode, and SystemUiListener reapplies them if the status bar
        // comes back.
        sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion!! >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiListener(window.decorView))
        }
    }

    /**
     * Stops any running fingerprint authentication and frees the sound pool before the activity
     * goes away.
     */
    override fun onDestroy() {
        fingerprintAuthHandler?.stopAuthentication()
        soundPool?.release()
        super.onDestroy()
    }
}
