/*
 * Builds and shows a two-button alert in the app's AlertDialogTheme style, with the given title,
 * message and button labels. A press on the positive button leads to the callback's onPositive,
 * and a press on the negative one leads to onNegative. showAlert returns nothing, so a caller can
 * react only through that callback.
 */
package applock.fingerprint.password.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import applock.fingerprint.password.R;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogHelper {
   /**
    * Both buttons close the dialog before calling back. The callback may be null.
    */
   public static final void showAlert(Context context, String title, String message, String positiveText, String negativeText, String unusedText, final DialogCallback callback) {
      // A null context throws here, before any dialog is built.
      Intrinsics.checkNotNullParameter(context, "$this$showAlert");
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
      builder.setTitle(title);
      builder.setMessage(message);
      builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            Intrinsics.checkNotNull(dialog);
            // The dialog is already dismissed when onPositive runs.
            dialog.dismiss();
            DialogCallback cb = callback;
            // With no callback, the button only closes the dialog.
            if(cb != null) {
               cb.onPositive();
            }
         }
      });
      // Same order as the positive button: close the dialog, then call onNegative only if a
      // callback was given.
      builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            Intrinsics.checkNotNull(dialog);
            dialog.dismiss();
            DialogCallback cb = callback;
            if(cb != null) {
               cb.onNegative();
            }
         }
      });
      builder.create();
      builder.show();
   }
}
