/*
 * Runs the screen for setting a PIN. When a PIN is already stored, the user must first type it,
 * then type a new PIN twice; a matching pair is written to AppSettings and the activity finishes
 * with RESULT_OK. Keypad taps go from onClick to handleDigit, which takes the required length from
 * the stored Password_length or the "length" extra. They then reach appendDigit, which works out
 * the stage from the prompt's "Yes"/"No" tag and from firstPin. These methods share enteredPin,
 * pinBoxes and inputLocked, and ClearPinTask empties the first two after a short delay while input
 * is blocked. When ShowFlagStore says an ad is due, an interstitial is loaded at start and shown
 * before the confirmed PIN is stored.
 */
package applock.fingerprint.password.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import applock.fingerprint.password.R
import applock.fingerprint.password.ads.InterstitialAdHelper
import applock.fingerprint.password.ads.ShowFlagStore
import applock.fingerprint.password.binding.ActivitySetPinLockLayoutBinding
import applock.fingerprint.password.utils.AppSettings
import applock.fingerprint.password.utils.decodeBase64Bitmap
import applock.fingerprint.password.utils.loadBitmap

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

import java.io.File

/**
 * Listens for clicks on all twelve keypad buttons, which setupViews registers. onClick tells them
 * apart by comparing the tapped view with each binding field.
 */
class SetPinLockActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySetPinLockLayoutBinding
    /**
     * Holds the digits typed in the current entry. Its length is also the index of the next dot to
     * fill, so every change must be matched in pinBoxes. setupViews sets it to empty and
     * ClearPinTask resets it.
     */
    private lateinit var enteredPin: String
    /**
     * Holds the first entry of the new PIN, which the re-typed entry is compared against. It stays
     * empty until that entry is complete. It survives a mismatched confirmation, so the next full
     * entry is checked against the same value.
     */
    private var firstPin: String = ""
    /**
     * Holds the dot views for the current stage. Its size must equal the PIN length being typed,
     * because appendDigit fills index enteredPin.length - 1 and a longer entry would run past the
     * end. setupPinBoxesForIntent or setupPinBoxesFromPrefs rebuilds it.
     */
    private lateinit var pinBoxes: Array<ImageView>
    private lateinit var soundPool: SoundPool
    /**
     * Holds the handle that soundPool.load returns; a digit tap plays it when the "sound" setting
     * is on.
     */
    private var soundId: Int = 0
    private lateinit var vibrator: Vibrator
    /**
     * True while a ClearPinTask is pending. handleDigit and the delete button ignore input then,
     * so a finished entry cannot change before its dots are emptied.
     */
    private var inputLocked = false
    private lateinit var shakeAnimation: Animation
    /**
     * False while the old PIN is being checked and true once new digits are being chosen. It
     * decides which length source handleDigit and ClearPinTask use.
     */
    private var isNewPinMode = false

    // ads
    private var adHelper: InterstitialAdHelper? = null
    /**
     * appendDigit checks this before saving. When it is null, the save goes through showAdThenSave
     * with save = true instead.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind a translucent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Display cutout modes exist only from API 28. SHORT_EDGES lets the layout extend into a
        // notch on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        binding = ActivitySetPinLockLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts loading an interstitial early with save = false, so nothing is shown or stored
        // yet. The save path in appendDigit calls needsToShow again on its own.
        if (ShowFlagStore(this).needsToShow()) {
            adHelper = InterstitialAdHelper()
            showAdThenSave()
        }

        // The prompt's tag records the stage for appendDigit: "Yes" means the stored PIN must be
        // typed first, and "No" means a new PIN is being entered. Only the "No" case switches
        // isNewPinMode on here.
        if (AppSettings.getBooleanOrDefault(
                this@SetPinLockActivity,
                "PinSet",
                false
            )
        ) {
            binding.ivPasswordTxt.text = "Enter old Password"
            binding.ivPasswordTxt.setTag("Yes")
        } else {
            binding.ivPasswordTxt.text = "Enter New Password"
            binding.ivPasswordTxt.setTag("No")
            isNewPinMode = true
        }


        // PinDefaultTheme defaults to true, so a missing setting gives the built-in key drawables
        // with white digits and white icons.
        if (AppSettings.getBooleanOrDefault(
                this@SetPinLockActivity,
                "PinDefaultTheme",
                true
            )
        ) {
            binding.button0.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.buttonExit.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.buttonDeleteBack.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)

            binding.button1.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button2.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button3.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button4.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button5.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button6.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button7.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button8.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)
            binding.button9.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin)

            binding.pinDigit0.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit1.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit2.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit3.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit4.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )

            binding.pinDigit5.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit6.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit7.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit8.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )
            binding.pinDigit9.setTextColor(
                ContextCompat.getColor(
                    this@SetPinLockActivity,
                    R.color.white
                )
            )

            binding.closeImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SetPinLockActivity,
                    R.drawable.ic_pin_close_white
                )
            )
            binding.deleteImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@SetPinLockActivity,
                    R.drawable.ic_pin_delete_white
                )
            )
            // The default theme also replaces the background of the whole screen.
            binding.ivMainLy.background =
                ContextCompat.getDrawable(this@SetPinLockActivity, R.drawable.ic_default_pin_bg)
        } else {
            // In the custom theme, the screen background is a Base64 bitmap stored under
            // PinLockKeyBg. The !! throws if that lookup returns null.
            val backgroundBitmap = decodeBase64Bitmap(
                AppSettings.getStringOrDefault(
                    this@SetPinLockActivity,
                    "PinLockKeyBg",
                    ""
                )!!
            )
            // This is set before the PinLockKey check, so a custom background applies even when no
            // key image is set.
            binding.ivMainLy.background = BitmapDrawable(resources, backgroundBitmap)

            // Key images are applied only when PinLockKey holds a non-empty file path. Otherwise
            // the buttons keep the layout's own backgrounds and digit colours.
            if (AppSettings.getStringOrDefault(
                    this@SetPinLockActivity,
                    "PinLockKey",
                    ""
                ) != ""
            ) {
                // Reads the path again with getString and turns it into a file Uri for loadBitmap.
                // The !! throws if that read gives null.
                val keyBitmap = loadBitmap(contentResolver,
                    Uri.fromFile(
                        File(
                            AppSettings.getString(
                                this@SetPinLockActivity,
                                "PinLockKey"
                            )!!
                        )
                    ))
                // The same BitmapDrawable instance becomes the background of all twelve buttons.
                val keyBackground = BitmapDrawable(resources, keyBitmap)
                binding.button0.background = keyBackground
                binding.buttonExit.background = keyBackground
                binding.buttonDeleteBack.background = keyBackground

                binding.button1.background = keyBackground
                binding.button2.background = keyBackground
                binding.button3.background = keyBackground
                binding.button4.background = keyBackground
                binding.button5.background = keyBackground
                binding.button6.background = keyBackground
                binding.button7.background = keyBackground
                binding.button8.background = keyBackground
                binding.button9.background = keyBackground

                // TextKeyColor picks white or black digits, with close and delete icons to match.
                // Any other value leaves the layout's colours and icons unchanged.
                if (AppSettings.getString(
                        this@SetPinLockActivity,
                        "TextKeyColor"
                    ).equals("white")
                ) {

                    binding.pinDigit0.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit1.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit2.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit3.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit4.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )

                    binding.pinDigit5.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit6.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit7.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit8.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )
                    binding.pinDigit9.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.white
                        )
                    )

                    binding.closeImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SetPinLockActivity,
                            R.drawable.ic_pin_close_white
                        )
                    )
                    binding.deleteImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SetPinLockActivity,
                            R.drawable.ic_pin_delete_white
                        )
                    )

                } else if (AppSettings.getString(
                        this@SetPinLockActivity,
                        "TextKeyColor"
                    ).equals("black")
                ) {

                    binding.pinDigit0.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit1.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit2.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit3.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit4.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )

                    binding.pinDigit5.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit6.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit7.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit8.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )
                    binding.pinDigit9.setTextColor(
                        ContextCompat.getColor(
                            this@SetPinLockActivity,
                            R.color.black
                        )
                    )

                    binding.closeImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SetPinLockActivity,
                            R.drawable.ic_pin_close_black
                        )
                    )
                    binding.deleteImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@SetPinLockActivity,
                            R.drawable.ic_pin_delete_black
                        )
                    )

                }
            }
        }

        // This must run last. It wires the listeners and sets up the lateinit fields that onClick,
        // handleDigit and onDestroy rely on.
        setupViews()
    }

    private fun setupViews() {
        binding.button0.setOnClickListener(this)
        binding.button1.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button3.setOnClickListener(this)
        binding.button4.setOnClickListener(this)
        binding.button5.setOnClickListener(this)
        binding.button6.setOnClickListener(this)
        binding.button7.setOnClickListener(this)
        binding.button8.setOnClickListener(this)
        binding.button9.setOnClickListener(this)
        binding.buttonDeleteBack.setOnClickListener(this)
        binding.buttonExit.setOnClickListener(this)

        // The shake plays on the dot row whenever a completed entry is rejected.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)

        // Allows at most one stream, so only one click sound can play at a time.
        soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        // SoundPool loads in the background, so a tap right after start can happen before the
        // sound is ready.
        soundId = soundPool.load(applicationContext, R.raw.a, 1)
        vibrator = this.getSystemService(VIBRATOR_SERVICE) as Vibrator
        enteredPin = ""

        // With a PIN set, the first dots follow the stored length so the old PIN can be typed. They
        // are replaced after that PIN is verified.
        if (isNewPinMode) setupPinBoxesForIntent() else setupPinBoxesFromPrefs()
    }

    /**
     * Routes each tap. A digit gets a scale animation and goes to handleDigit, delete trims one
     * digit, and exit cancels. Any view other than the twelve buttons is ignored.
     */
    override fun onClick(v: View) {
        val pinCharacter: String
        when (v) {
            binding.button0 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "0"
            }
            binding.button1 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "1"
            }
            binding.button2 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "2"
            }
            binding.button3 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "3"
            }
            binding.button4 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "4"
            }
            binding.button5 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "5"
            }
            binding.button6 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "6"
            }
            binding.button7 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "7"
            }
            binding.button8 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "8"
            }
            binding.button9 -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                pinCharacter = "9"
            }
            binding.buttonDeleteBack -> {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_larger))
                // Trimming first makes the new length the index of the dot to empty: "123" becomes
                // "12" and dot 2 is cleared. Nothing happens while input is locked or when no
                // digits have been typed.
                if (!inputLocked && enteredPin.isNotEmpty()) {
                    enteredPin = enteredPin.substring(0, enteredPin.length - 1)
                    pinBoxes[enteredPin.length].setImageResource(R.drawable.empty_dot)
                }
                return
            }
            binding.buttonExit -> {
                // Leaves without saving. The caller sees RESULT_CANCELED, the same result as the
                // back button gives.
                setResult(RESULT_CANCELED)
                finish()
                return
            }
            else -> return
        }
        // Only the digit branches get here, because delete and exit return earlier.
        handleDigit(v, pinCharacter)
    }

    /**
     * Gives tap feedback, then adds the digit under the length rule of the current flow. The
     * verify flow and the old-PIN stage use the stored Password_length, and the new-PIN stage uses
     * the "length" extra.
     */
    private fun handleDigit(view: View, digit: String) {
        // Sound is off unless it has been turned on, and vibration is on unless it has been turned
        // off.
        if (AppSettings.getBooleanOrDefault(
                this@SetPinLockActivity,
                "sound",
                false
            )
        ) {
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
        }

        if (AppSettings.getBooleanOrDefault(
                this@SetPinLockActivity,
                "Vibration",
                true
            )
        ) {
            vibrator.vibrate(10L)
        }

        // The lock is checked after the feedback, so taps during the clearing delay still click
        // and buzz but change nothing.
        if (inputLocked) return

        // Handles the verify flow when the stored length is 4, 5 or 6. If the buffer already holds
        // a full PIN, the dots are emptied and this digit starts a new entry at dot 0 rather than
        // indexing past the last dot; otherwise the digit is appended. A stored length outside 4
        // to 6 falls through to the branches below.
        if (intent.getBooleanExtra("Verify_pin_lock", false) && AppSettings.getIntOrDefault(this,
                "Password_length",
                4
            ) == 4) {
            if (enteredPin.length >= 4) {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3].setImageResource(R.drawable.empty_dot)
                enteredPin = ""
                // The new entry is one digit long, so the dot at index 0 is filled.
                enteredPin += digit
                pinBoxes[enteredPin.length - 1].setImageResource(R.drawable.filled_dot)
            } else {
                appendDigit(4, digit)
            }
        } else if (intent.getBooleanExtra("Verify_pin_lock", false) && AppSettings.getIntOrDefault(this,
                "Password_length",
                4
            ) == 5) {
            if (enteredPin.length >= 5) {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3].setImageResource(R.drawable.empty_dot)
                pinBoxes[4].setImageResource(R.drawable.empty_dot)
                enteredPin = ""
                enteredPin += digit
                pinBoxes[enteredPin.length - 1].setImageResource(R.drawable.filled_dot)
            } else {
                appendDigit(5, digit)
            }
        } else if (intent.getBooleanExtra("Verify_pin_lock", false) && AppSettings.getIntOrDefault(this,
                "Password_length",
                4
            ) == 6) {
            if (enteredPin.length >= 6) {
                pinBoxes[0].setImageResource(R.drawable.empty_dot)
                pinBoxes[1].setImageResource(R.drawable.empty_dot)
                pinBoxes[2].setImageResource(R.drawable.empty_dot)
                pinBoxes[3].setImageResource(R.drawable.empty_dot)
                pinBoxes[4].setImageResource(R.drawable.empty_dot)
                pinBoxes[5].setImageResource(R.drawable.empty_dot)
                enteredPin = ""
                enteredPin += digit
                pinBoxes[enteredPin.length - 1].setImageResource(R.drawable.filled_dot)
            } else {
                appendDigit(6, digit)
            }
        } else {
            // In the old-PIN stage, the stored Password_length sets how many digits complete the
            // entry. A stored value other than 4, 5 or 6 appends nothing at all.
            if (!isNewPinMode) {
                if (AppSettings.getIntOrDefault(
                        this@SetPinLockActivity,
                        "Password_length",
                        4
                    ) == 4
                ) {
                    appendDigit(4, digit)
                } else if (AppSettings.getIntOrDefault(
                        this@SetPinLockActivity,
                        "Password_length",
                        4
                    ) == 5
                ) {
                    appendDigit(5, digit)
                } else if (AppSettings.getIntOrDefault(
                        this@SetPinLockActivity,
                        "Password_length",
                        4
                    ) == 6
                ) {
                    appendDigit(6, digit)
                }
            } else {
                // In the new-PIN stage, a missing "length" extra counts as 4 here. A digit is
                // appended only while the entry is shorter than that length.
                if (enteredPin.length < 4 && intent.getIntExtra(
                        "length",
                        4
                    ) == 4
                ) {
                    appendDigit(4, digit)
                } else if (enteredPin.length < 5 && intent.getIntExtra(
                        "length",
                        4
                    ) == 5
                ) {
                    appendDigit(5, digit)
                } else if (enteredPin.length < 6 && intent.getIntExtra(
                        "length",
                        4
                    ) == 6
                ) {
                    appendDigit(6, digit)
                } else {
                    // This is reached when the entry is already full or the extra is not 4, 5 or
                    // 6. The dots for that length are emptied and this digit starts a new entry.
                    // With an extra of 7, for example, every tap restarts at one filled dot.
                    if (intent.getIntExtra("length", 4) == 5) {
                        pinBoxes[0].setImageResource(R.drawable.empty_dot)
                        pinBoxes[1].setImageResource(R.drawable.empty_dot)
                        pinBoxes[2].setImageResource(R.drawable.empty_dot)
                        pinBoxes[3].setImageResource(R.drawable.empty_dot)
                        pinBoxes[4].setImageResource(R.drawable.empty_dot)
                    } else if (intent.getIntExtra("length", 4) == 6) {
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
                    enteredPin = ""
                    enteredPin += digit
                    pinBoxes[enteredPin.length - 1].setImageResource(R.drawable.filled_dot)
                }
            }
        }
    }

    /**
     * Adds one digit and its dot, and moves the flow on once the entry reaches length. The stages
     * are told apart by firstPin and the prompt tag. Tag "Yes" checks the stored PIN, tag "No"
     * records the first new entry, and a firstPin of this length means the entry is the
     * confirmation.
     */
    private fun appendDigit(length: Int, digit: String) {
        enteredPin += digit
        pinBoxes[enteredPin.length - 1].setImageResource(R.drawable.filled_dot)

        if (enteredPin.length == length) {
            // A firstPin of a different length counts as unset. With firstPin "1234" and length 5,
            // a five-digit entry is treated as a first entry again.
            if (firstPin.isEmpty() || firstPin.length != length) {
                if (binding.ivPasswordTxt.tag == "Yes") {
                    // On a wrong old PIN, the row shakes, input locks and ClearPinTask empties the
                    // entry. The tag stays "Yes", so the user tries again against the stored PIN.
                    if (enteredPin != AppSettings.getString(this@SetPinLockActivity, "pin")) {
                        binding.dotLayout.startAnimation(shakeAnimation)
                        inputLocked = true
                        ClearPinTask().execute("")
                        return
                    }
                    // On a correct old PIN, the tag and mode switch to new-PIN entry before the
                    // clear finishes. Outside the verify flow, ClearPinTask then empties dots by
                    // the "length" extra.
                    binding.ivPasswordTxt.setTag("No")
                    binding.ivPasswordTxt.text = "Enter New Password"
                    inputLocked = true
                    isNewPinMode = true
                    ClearPinTask().execute("")
                    // This swaps pinBoxes to the count from the "length" extra, or the stored one
                    // without it. ClearPinTask has only been queued, so its clearing runs after this
                    // swap.
                    setupPinBoxesForIntent()
                } else if (binding.ivPasswordTxt.tag == "No") {
                    // The first new entry is done, so the next full entry of the same length is
                    // treated as the confirmation.
                    binding.ivPasswordTxt.text = "Enter re-enter Password"
                    inputLocked = true
                    ClearPinTask().execute("")
                    // firstPin is copied now, while enteredPin still holds the full entry.
                    // ClearPinTask empties enteredPin only when it finishes about 200 ms later.
                    firstPin = enteredPin
                }
            } else {
                // When the confirmation matches and an ad is due, the save waits for the ad;
                // otherwise it happens at once.
                if (enteredPin == firstPin) {
                    if (ShowFlagStore(this).needsToShow()) {
                        if (interstitialAd != null) {
                            // show preloaded interstitial then save
                            interstitialAd?.show(this)
                            // When the ad shows, the field is cleared and a new load starts
                            // without save. The PIN is stored only when the ad is dismissed, and a
                            // failure to show only calls the superclass.
                            interstitialAd?.setFullScreenContentCallback(object :
                                FullScreenContentCallback() {
                                override fun onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent()
                                    interstitialAd = null
                                    showAdThenSave()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    super.onAdFailedToShowFullScreenContent(adError)
                                }

                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()

                                    // Uses firstPin at the moment of dismissal; it still holds the
                                    // confirmed PIN.
                                    savePin(length, firstPin)
                                }
                            })
                        } else {
                            // No ad object is held, so one is loaded with save = true. The PIN is
                            // then stored when that ad is closed or fails to load.
                            showAdThenSave(save = true, length = length, pin = firstPin)
                        }
                    } else {
                        // No ad is due, so the PIN is saved at once, which also finishes the
                        // activity.
                        savePin(length, firstPin)
                    }
                } else {
                    // On a mismatch, firstPin is kept, so the next confirmation is checked against
                    // the same first entry. The prompt text does not change.
                    binding.dotLayout.startAnimation(shakeAnimation)
                    ClearPinTask().execute("")
                }
            }
        }
    }

    /**
     * Stores the PIN, marks it as set and records its length. That length later sizes the dots and
     * the old-PIN check through Password_length.
     */
    private fun savePin(length: Int, pin: String) {
        // The old-PIN check in appendDigit compares a typed entry directly with this stored
        // string.
        AppSettings.putString(this@SetPinLockActivity, "pin", pin)
        AppSettings.putBoolean(this@SetPinLockActivity, "PinSet", true)
        AppSettings.putInt(
            this@SetPinLockActivity,
            "Password_length",
            length
        )
        Toast.makeText(this@SetPinLockActivity, "Set Pin Successfully", Toast.LENGTH_LONG).show()
        // During first-time setup the security answer comes next, as after a first pattern.
        if (!AppSettings.getBooleanOrDefault(this@SetPinLockActivity, "LockSetup", false)) {
            startActivity(Intent(this@SetPinLockActivity, EmailSaveActivity::class.java).putExtra("LockType", 0))
        }
        // The result is set after any follow-up activity starts, so the caller learns of the save
        // as this screen closes.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Waits about 200 ms off the main thread, then on the main thread empties the dots and
     * enteredPin and unlocks input, so a finished entry and its shake stay visible briefly.
     * Because it is an inner class, it reads the activity's intent, pinBoxes and isNewPinMode as
     * they are when it finishes, not when it was queued.
     */
    inner class ClearPinTask : AsyncTask<String, Void, String>() {
        public override fun onPreExecute() {
        }

        override fun doInBackground(vararg params: String?): String {
            var logMessage = ""
            // Two sleeps of 100 ms make up the delay. An interrupt only prints its stack trace,
            // and the loop carries on.
            for (i in 0..1) {
                try {
                    Thread.sleep(100) // This pauses only this background thread
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                logMessage = "Executed"
            }
            // onPostExecute ignores this string, so its value has no effect.
            return logMessage // Return value passed to onPostExecute
        }

        public override fun onPostExecute(result: String) {
            // The verify flow and the old-PIN stage clear as many dots as the stored Password_length.
            // Otherwise the "length" extra decides, defaulting to 4.
            if (intent.getBooleanExtra("Verify_pin_lock", false) || !isNewPinMode) {
                // For example, a stored length of 5 empties indices 0 to 4. Any value other than 5
                // or 6 empties four dots.
                if (AppSettings.getIntOrDefault(
                        this@SetPinLockActivity,
                        "Password_length",
                        4
                    ) == 5
                ) {
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3].setImageResource(R.drawable.empty_dot)
                    pinBoxes[4].setImageResource(R.drawable.empty_dot)
                } else if (AppSettings.getIntOrDefault(this@SetPinLockActivity,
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
            } else {
                // A missing extra counts as 4 here as well, matching handleDigit's new-PIN branch.
                if (intent.getIntExtra("length", 4) == 5) {
                    pinBoxes[0].setImageResource(R.drawable.empty_dot)
                    pinBoxes[1].setImageResource(R.drawable.empty_dot)
                    pinBoxes[2].setImageResource(R.drawable.empty_dot)
                    pinBoxes[3].setImageResource(R.drawable.empty_dot)
                    pinBoxes[4].setImageResource(R.drawable.empty_dot)
                } else if (intent.getIntExtra("length", 4) == 6) {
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
            }
            // The entry is reset after the dots so that the next digit lands at index 0. Unlocking
            // comes last, so handleDigit accepts input again only once both are empty.
            setEnteredPin("")
            setInputLocked(false)
        }
    }

    /**
     * ClearPinTask calls this to reopen input once the dots are cleared.
     */
    fun setInputLocked(value: Boolean) {
        inputLocked = value
    }

    /**
     * ClearPinTask calls this to empty the entry after its delay.
     */
    fun setEnteredPin(value: String) {
        enteredPin = value
    }

    /**
     * Back behaves like the exit key: the result is RESULT_CANCELED and nothing is saved.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Frees the loaded click sound. soundPool is set by then because setupViews runs inside
     * onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPool.release()
    }

    /**
     * A "length" extra of 4, 5 or 6 sets the dot count. Any other value, or none as in the verify
     * flow, falls back to the stored Password_length.
     */
    private fun setupPinBoxesForIntent() {
        // Each branch must pair the visible boxes with an array of the same size, because the
        // array's size limits how many digits can be drawn. Boxes 0 to 3 are in every array, and
        // only boxes 4 and 5 change visibility.
        if (intent.getIntExtra("length", 0) == 4) {
            // Length 4 hides both extra boxes, so four dots show.
            binding.pinBox4.visibility = View.GONE
            binding.pinBox5.visibility = View.GONE
            pinBoxes = arrayOf(
                binding.pinBox0, binding.pinBox1,
                binding.pinBox2, binding.pinBox3,
            )
        } else if (intent.getIntExtra("length", 0) == 5) {
            binding.pinBox4.visibility = View.VISIBLE
            binding.pinBox5.visibility = View.GONE
            pinBoxes = arrayOf(
                binding.pinBox0, binding.pinBox1,
                binding.pinBox2, binding.pinBox3, binding.pinBox4
            )
        } else if (intent.getIntExtra("length", 0) == 6) {
            binding.pinBox4.visibility = View.VISIBLE
            binding.pinBox5.visibility = View.VISIBLE
            pinBoxes = arrayOf(
                binding.pinBox0, binding.pinBox1,
                binding.pinBox2, binding.pinBox3, binding.pinBox4, binding.pinBox5
            )
        } else {
            // With no usable extra, the stored length decides, as it does in the old-PIN stage.
            setupPinBoxesFromPrefs()
        }
    }

    private fun setupPinBoxesFromPrefs() {
        // A stored length of 5 or 6 shows the extra boxes. Any other value, including a missing
        // one read as 4, gives four boxes.
        if (AppSettings.getIntOrDefault(this@SetPinLockActivity, "Password_length", 4) == 5) {
            binding.pinBox4.visibility = View.VISIBLE
            binding.pinBox5.visibility = View.GONE
            pinBoxes = arrayOf(
                binding.pinBox0, binding.pinBox1,
                binding.pinBox2, binding.pinBox3, binding.pinBox4
            )

        } else if (AppSettings.getIntOrDefault(this@SetPinLockActivity, "Password_length", 4) == 6) {
            binding.pinBox4.visibility = View.VISIBLE
            binding.pinBox5.visibility = View.VISIBLE
            pinBoxes = arrayOf(
                binding.pinBox0, binding.pinBox1,
                binding.pinBox2, binding.pinBox3, binding.pinBox4, binding.pinBox5
            )
        } else {
            binding.pinBox4.visibility = View.GONE
            binding.pinBox5.visibility = View.GONE
            pinBoxes = arrayOf(
                binding.pinBox0, binding.pinBox1,
                binding.pinBox2, binding.pinBox3,
            )
        }
    }

    // Loads an interstitial; when save is set it is shown and the pin is stored once it is closed or fails
    private fun showAdThenSave(save: Boolean = false, length: Int = -1, pin: String = "") {
        // When adHelper was not created, the safe call skips the load and none of these callbacks
        // run, so with save = true nothing is stored.
        adHelper?.loadAd(this, object : InterstitialAdHelper.InterstitialAdCallback {
            // With save = false, the loaded ad is not shown here.
            override fun onAdLoaded(ad: InterstitialAd) {
                if (save) ad.show(this@SetPinLockActivity)
            }

            // When saving, closing the ad stores the PIN; a new load without save then starts
            // either way.
            override fun onAdClosed() {
                if (save) savePin(length, pin)
                showAdThenSave()
            }

            // When saving, a failed load still stores the PIN, so an ad error does not lose the
            // confirmed entry.
            override fun onAdFailed() {
                if (save) savePin(length, pin)
            }
        })
    }
}
