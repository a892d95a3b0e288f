/*
 * Binds the activity_dmca layout. It inflates the layout, then looks up the back button, web view,
 * Lottie animation view and toolbar by id, and keeps the first three plus the root. bind fails
 * fast with a NullPointerException that names the first id it cannot find, so the lookup order
 * decides which id is reported.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityDmcaBinding {

  private final ConstraintLayout rootView;
  public final ImageView backButton;
  public final WebView ivDmcaWebview;
  public final LottieAnimationView ivDownloading;

  public static ActivityDmcaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDmcaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so the returned binding always wraps
    // the layout root rather than the parent. parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_dmca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public static ActivityDmcaBinding bind(View rootView) {
    // id is reassigned before each lookup, so the throw in each else branch names the view that
    // was not found. If both iv_dmca_webview and iv_downloading were absent, the message would
    // name iv_dmca_webview.
    int id = R.id.iv_back_btn;
    ImageView backButton = rootView.findViewById(id);
    if (backButton != null) {
      id = R.id.iv_dmca_webview;
      WebView dmcaWebView = rootView.findViewById(id);
      if (dmcaWebView != null) {
        id = R.id.iv_downloading;
        LottieAnimationView downloadingView = rootView.findViewById(id);
        if (downloadingView != null) {
          id = R.id.iv_toolbar;
          ConstraintLayout toolbar = rootView.findViewById(id);
          if (toolbar != null) {
            // The root must be a ConstraintLayout, or the cast throws ClassCastException. The
            // toolbar only has to exist; the binding does not keep it.
            return new ActivityDmcaBinding((ConstraintLayout) rootView, backButton, dmcaWebView, downloadingView, toolbar);
          }

          // getResourceName gives the full "package:type/entry" name of the missing id for the
          // message.
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
          throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
      } else {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
    } else {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
  }

  private ActivityDmcaBinding(ConstraintLayout rootView, ImageView backButton, WebView dmcaWebView, LottieAnimationView downloadingView, ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ivDmcaWebview = dmcaWebView;
    this.ivDownloading = downloadingView;
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
