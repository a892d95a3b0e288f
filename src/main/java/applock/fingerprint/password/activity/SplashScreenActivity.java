package applock.fingerprint.password.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import applock.fingerprint.password.binding.SplashScreenBinding;

/**
 * The launcher screen. It shows the splash layout briefly, then hands over to LauncherActivity,
 * which routes to setup, the permission screen or the lock screen.
 */
public final class SplashScreenActivity extends AppCompatActivity {

    private static final long SPLASH_DELAY = 1500L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openLauncher = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(getApplicationContext(), LauncherActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreenBinding binding = SplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        handler.postDelayed(openLauncher, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openLauncher);
        super.onDestroy();
    }
}
