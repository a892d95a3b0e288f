package applock.fingerprint.password.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import applock.fingerprint.password.R;
import f.t.c.Intrinsics;

public final class AlertDialogKt {
   /**
    * Both buttons close the dialog before calling back. The callback may be null.
    */
   public static final void showAlert(Context context, String title, String message, String positiveText, String negativeText, String unusedText, final DialogCallback callback) {
      Intrinsics.e(context, "$this$showAlert");
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
      builder.o(title);
      builder.f(message);
      builder.l(positiveText, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            Intrinsics.c(dialog);
            // The dialog is already dismissed when onPositive runs.
            dialog.dismiss();
            DialogCallback cb = callback;
            // With no callback, the button only closes the dialog.
            if(cb != null) {
               cb.onPositive();
            }
         }
      });
      builder.h(negativeText, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            Intrinsics.c(dialog);
            dialog.dismiss();
            DialogCallback cb = callback;
            if(cb != null) {
               cb.onNegative();
            }
         }
      });
      builder.a();
      builder.q();
   }
}
