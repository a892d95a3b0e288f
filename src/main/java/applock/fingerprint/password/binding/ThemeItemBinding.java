/*
 * View holder for theme_item_layout, keeping its root ConstraintLayout and two ImageViews. inflate
 * creates the layout without attaching it, adds it to the parent itself when asked, and then hands
 * the root to bind. bind looks up each required child by id and throws, naming the first missing
 * id.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class ThemeItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownloadBtn;

  @NonNull
  public final ImageView ivThemeImage;

  private ThemeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView downloadButton,
      @NonNull ImageView themeImage) {
    this.rootView = rootView;
    this.ivDownloadBtn = downloadButton;
    this.ivThemeImage = themeImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which is
    // the view bind must receive; the parent is attached by hand below.
    View root = inflater.inflate(R.layout.theme_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that view's id, so one throw reports it. For
    // example, if iv_download_btn exists but iv_theme_image does not, the message names
    // iv_theme_image.
    missingId: {
      id = R.id.iv_download_btn;
      ImageView downloadButton = rootView.findViewById(R.id.iv_download_btn);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.iv_theme_image;
      ImageView themeImage = rootView.findViewById(R.id.iv_theme_image);
      if (themeImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ThemeItemBinding((ConstraintLayout) rootView, downloadButton, themeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
