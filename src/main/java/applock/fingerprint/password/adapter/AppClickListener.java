/*
 * Forwards a tap anywhere on a list row to that row's lock icon, so the row runs the same
 * lock/unlock toggle the icon's own listener runs.
 */
package applock.fingerprint.password.adapter;

import android.view.View;

final class AppClickListener implements View.OnClickListener {
    final AppListAdapter.AppViewHolder holder;

    AppClickListener(AppListAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        holder.getBinding().ivLock.performClick();

    }
}
