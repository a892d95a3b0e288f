/*
 * Shows a remote page in a WebView with a loading image over it. onCreate colors the status bar,
 * inflates the view binding, wires the back button, shows the image, enables JavaScript and zoom,
 * installs WebClient and loads the page. Every binding read is guarded by a null check that throws
 * an uninitialized-property exception naming mBinding. Each of those reads therefore depends on
 * onCreate having set binding first.
 */
package applock.fingerprint.password.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ActivityDmcaBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DmcaActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityDmcaBinding binding;

    /**
     * Static accessor that lets the inner WebClient read the binding. It throws if called before
     * onCreate assigns it. The throw null after the helper is never reached, because the helper
     * always throws.
     */
    public static final ActivityDmcaBinding getBinding(DmcaActivity dmcaActivity) {
        ActivityDmcaBinding activityDmcaBinding = dmcaActivity.binding;
        if (activityDmcaBinding != null) {
            return activityDmcaBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    /**
     * Makes this activity the back button's listener. onClick then tells views apart by identity.
     */
    private final void setupClickListener() {
        ActivityDmcaBinding activityDmcaBinding = this.binding;
        if (activityDmcaBinding != null) {
            activityDmcaBinding.backButton.setOnClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActivityDmcaBinding activityDmcaBinding = this.binding;
        if (activityDmcaBinding != null) {
            // Only the back button is registered, so any other view is ignored. onBackPressed is
            // not overridden here, so the default back handling runs.
            if (Intrinsics.areEqual(view, activityDmcaBinding.backButton)) {
                onBackPressed();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS has to be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // added, or setStatusBarColor has no visible effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from API 21, so on older versions the window keeps its
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
        }
        // binding has to be inflated and assigned before setupClickListener and the WebView setup,
        // because both read the field.
        ActivityDmcaBinding inflatedBinding = ActivityDmcaBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "ActivityDmcaBinding.inflate(layoutInflater)");
        this.binding = inflatedBinding;
        if (inflatedBinding != null) {
            setContentView(inflatedBinding.getRoot());
            setupClickListener();
            ActivityDmcaBinding activityDmcaBinding = this.binding;
            if (activityDmcaBinding != null) {
                ImageView imageView = activityDmcaBinding.ivDownloading;
                Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.ivDownloading");
                // WebClient.onPageFinished hides the image again.
                imageView.setVisibility(View.VISIBLE);
                ActivityDmcaBinding webSettingsBinding = this.binding;
                if (webSettingsBinding != null) {
                    WebView webView = webSettingsBinding.ivDmcaWebview;
                    Intrinsics.checkNotNullExpressionValue(webView, "mBinding.ivDmcaWebview");
                    WebSettings settings = webView.getSettings();
                    Intrinsics.checkNotNullExpressionValue(settings, "mBinding.ivDmcaWebview.settings");
                    // JavaScript is turned on for the loaded page, and built-in zoom lets the user
                    // pinch to scale it.
                    settings.setJavaScriptEnabled(true);
                    settings.setBuiltInZoomControls(true);
                    ActivityDmcaBinding webClientBinding = this.binding;
                    if (webClientBinding != null) {
                        WebView clientWebView = webClientBinding.ivDmcaWebview;
                        Intrinsics.checkNotNullExpressionValue(clientWebView, "mBinding.ivDmcaWebview");
                        // Without a client, the WebView hands navigations to another app. The
                        // loading image would then never be hidden, because only
                        // WebClient.onPageFinished hides it.
                        clientWebView.setWebViewClient(new WebClient());
                        ActivityDmcaBinding loadUrlBinding = this.binding;
                        if (loadUrlBinding != null) {
                            // Loading is asynchronous: onCreate returns before the page arrives,
                            // and WebClient reacts to the page's progress.
                            loadUrlBinding.ivDmcaWebview.loadUrl("https://developer.example/dmca.html");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }

    /**
     * Inner rather than static, so it can reach the enclosing activity's binding through
     * DmcaActivity.this.
     */
    public final class WebClient extends WebViewClient {
        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override // android.webkit.WebViewClient
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can fire again after redirects or link taps, and hiding an already
            // hidden view is harmless.
            ImageView imageView = DmcaActivity.getBinding(DmcaActivity.this).ivDownloading;
            Intrinsics.checkNotNullExpressionValue(imageView, "mBinding.ivDownloading");
            imageView.setVisibility(View.GONE);
        }
    }
}
