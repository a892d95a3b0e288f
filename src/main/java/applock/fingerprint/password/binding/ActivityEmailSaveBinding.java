/*
 * Binds the email-save layout. inflate builds the view tree, and bind finds each required child by
 * ID and wraps the results in a holder with final fields. Both inflate overloads end in bind,
 * which throws a NullPointerException naming the first required view it cannot find.
 */
package applock.fingerprint.password.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import applock.fingerprint.password.R;

public final class ActivityEmailSaveBinding {

  private final ConstraintLayout rootView;
  public final EditText ivAnswerEditText;
  public final ImageView lockImage;
  public final AppCompatButton saveButton;

  public static ActivityEmailSaveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false, so the call returns the layout's own root rather than
   * parent, while parent still supplies the layout params. The view is then added by hand. Passing
   * true for attachToParent needs a non-null parent.
   */
  public static ActivityEmailSaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_email_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  /**
   * Looks the views up in a fixed order and sets id before each lookup, so a failed lookup leaves
   * id holding the missing view's ID. For example, if iv_lock_img is absent, the first two checks
   * pass and the message names iv_lock_img. The root itself must be a ConstraintLayout, or the
   * cast throws.
   */
  public static ActivityEmailSaveBinding bind(View rootView) {
    int id = R.id.iv_answer_cl;
    ConstraintLayout answerLayout = rootView.findViewById(id);
    if (answerLayout != null) {
      id = R.id.iv_answer_edit_text;
      EditText answerEdit = rootView.findViewById(id);
      if (answerEdit != null) {
        id = R.id.iv_lock_img;
        ImageView lockImage = rootView.findViewById(id);
        if (lockImage != null) {
          id = R.id.iv_question_text;
          TextView questionText = rootView.findViewById(id);
          if (questionText != null) {
            id = R.id.iv_save_btn;
            AppCompatButton saveButton = rootView.findViewById(id);
            if (saveButton != null) {
              id = R.id.iv_squrity_text;
              TextView securityText = rootView.findViewById(id);
              if (securityText != null) {
                return new ActivityEmailSaveBinding((ConstraintLayout) rootView, answerLayout, answerEdit, lockImage, questionText, saveButton, securityText);
              }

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
      } else {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
    } else {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
  }

  /**
   * Keeps the root, the answer field, the lock image and the save button as fields. The answer
   * layout, question text and security text are checked by bind but not stored.
   */
  private ActivityEmailSaveBinding(ConstraintLayout rootView, ConstraintLayout answerLayout, EditText answerEdit, ImageView lockImage, TextView questionText, AppCompatButton saveButton, TextView securityText) {
    this.rootView = rootView;
    this.ivAnswerEditText = answerEdit;
    this.lockImage = lockImage;
    this.saveButton = saveButton;
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
