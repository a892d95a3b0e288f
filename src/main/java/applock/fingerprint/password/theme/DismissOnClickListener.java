/*
 * Click listener that closes the Dialog it was given; the PIN length dialog uses it on its cancel
 * button.
 */
package applock.fingerprint.password.theme;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
