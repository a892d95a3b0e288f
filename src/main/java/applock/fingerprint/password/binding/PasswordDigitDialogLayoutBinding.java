/*
 * Gives typed access to the views of the password_digit_dialog_layout layout: three
 * ConstraintLayout and ImageView pairs for four, five and six digits, plus cancel and OK
 * AppCompatButtons. Both inflate overloads end in bind, which looks up nine ids in a fixed order
 * and builds the binding only when all are present. A missing view stops the lookups and raises a
 * NullPointerException carrying its resource name. The password length TextView must exist but is
 * not kept as a field.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class PasswordDigitDialogLayoutBinding {
  @NonNull
  public final ConstraintLayout digit4Button;

  @NonNull
  public final ImageView digit4Image;

  @NonNull
  public final ConstraintLayout digit5Button;

  @NonNull
  public final ImageView digit5Image;

  @NonNull
  public final ConstraintLayout digit6Button;

  @NonNull
  public final ImageView digit6Image;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton okButton;

  /**
   * Fields are assigned one to one from the parameters with no checks; bind has already ruled out
   * nulls.
   */
  private PasswordDigitDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout digit4Button, @NonNull ImageView digit4Image,
      @NonNull ConstraintLayout digit5Button, @NonNull ImageView digit5Image,
      @NonNull ConstraintLayout digit6Button, @NonNull ImageView digit6Image,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton okButton,
      @NonNull TextView passwordLength) {
    this.rootView = rootView;
    this.digit4Button = digit4Button;
    this.digit4Image = digit4Image;
    this.digit5Button = digit5Button;
    this.digit5Image = digit5Image;
    this.digit6Button = digit6Button;
    this.digit6Image = digit6Image;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public static PasswordDigitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; use the three-argument form to get layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDigitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to generate layout params for the root; it is attached separately
    // below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.password_digit_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDigitDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup repeats its id constant in findViewById, but id must still be set first, because
    // it is what the code after the block reports.
    missingId: {
      id = R.id.iv_4_digit_btn;
      ConstraintLayout digit4Button = rootView.findViewById(R.id.iv_4_digit_btn);
      if (digit4Button == null) {
        break missingId;
      }

      id = R.id.iv_4_digit_img;
      ImageView digit4Image = rootView.findViewById(R.id.iv_4_digit_img);
      if (digit4Image == null) {
        break missingId;
      }

      id = R.id.iv_5_digit_btn;
      ConstraintLayout digit5Button = rootView.findViewById(R.id.iv_5_digit_btn);
      if (digit5Button == null) {
        break missingId;
      }

      id = R.id.iv_5_digit_img;
      ImageView digit5Image = rootView.findViewById(R.id.iv_5_digit_img);
      if (digit5Image == null) {
        break missingId;
      }

      id = R.id.iv_6_digit_btn;
      ConstraintLayout digit6Button = rootView.findViewById(R.id.iv_6_digit_btn);
      if (digit6Button == null) {
        break missingId;
      }

      id = R.id.iv_6_digit_img;
      ImageView digit6Image = rootView.findViewById(R.id.iv_6_digit_img);
      if (digit6Image == null) {
        break missingId;
      }

      id = R.id.iv_cancel_btn;
      AppCompatButton cancelButton = rootView.findViewById(R.id.iv_cancel_btn);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_ok_btn;
      AppCompatButton okButton = rootView.findViewById(R.id.iv_ok_btn);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.iv_password_length;
      TextView passwordLength = rootView.findViewById(R.id.iv_password_length);
      if (passwordLength == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new PasswordDigitDialogLayoutBinding((ConstraintLayout) rootView, digit4Button, digit4Image,
          digit5Button, digit5Image, digit6Button, digit6Image, cancelButton, okButton,
          passwordLength);
    }
    // Reached only by a break; id then holds the first id whose view was not found, e.g.
    // iv_cancel_btn if all six digit views exist but the cancel button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
