/*
 * Declares negative and positive dialog button callbacks, plus a do-nothing helper.
 */
package applock.fingerprint.password.utils;

public interface DialogCallback {
   void onNegative();

   void onPositive();

   public static final class DialogCallbackUtil {
      public static void noOp(DialogCallback callback) {
      }
   }
}
