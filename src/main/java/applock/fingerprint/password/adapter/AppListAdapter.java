/*
 * Shows apps in a RecyclerView, each row with its label, a Glide-loaded icon and a lock or unlock
 * icon that reflects whether its package name is in LockedAppStore's stored list. Tapping the lock
 * icon flips the image, spins it, and adds or removes the package through the store; tapping the
 * row is forwarded to the icon by AppClickListener. The stored list is read again on every check,
 * so each row reflects the store at bind or tap time.
 */
package applock.fingerprint.password.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ListItemBinding;
import applock.fingerprint.password.remote.AppItem;
import applock.fingerprint.password.utils.LockedAppStore;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Assigned a fresh store only in onBindViewHolder, so isLocked and getSharedPreference depend
     * on at least one bind having happened first.
     */
    public LockedAppStore sharedPreference;
    private ArrayList<AppItem> appList;
    private Context context;

    public AppListAdapter(
        ArrayList<AppItem> appList,
        Context context
    ) {
        super();
        this.appList = appList;
        this.context = context;
    }

    @Override
    public AppViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType
    ) {
        return new AppViewHolder(
            ListItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        );
    }

    @Override
    public void onBindViewHolder(
        AppViewHolder holder,
        int position
    ) {
        sharedPreference = new LockedAppStore();
        AppItem appInfo = appList.get(position);
        holder.getBinding().ivAppName.setText(appInfo.getLabel());
        holder.getBinding().ivAppName.setSelected(true);
        // Clears listeners left on a recycled holder before new ones, tied to this row's item, are
        // attached below.
        holder.getBinding().ivLock.setOnClickListener(null);
        holder.getBinding().getRoot().setOnClickListener(null);

        // Sets the icon from stored state on every bind, since a recycled holder may still show
        // another app's icon.
        if (isLocked(appInfo.getPackageName())) {
            holder.getBinding().ivLock.setImageResource(R.drawable.ic_lock);
        } else {
            holder.getBinding().ivLock.setImageResource(R.drawable.ic_unlock);
        }

        Glide.with(context).load(appInfo.getIcon())
            .into(holder.getBinding().ivAppIcon);

        holder.getBinding().ivLock.setOnClickListener(view -> {

            // Re-checks the store at tap time instead of using the state seen at bind, so repeated
            // taps alternate between unlock and lock.
            if (isLocked(appInfo.getPackageName())) {

                holder.getBinding().ivLock.setImageResource(R.drawable.ic_unlock);
                // rotationBy adds to the view's current rotation, so every tap spins a further 360
                // degrees over 500 ms.
                holder.getBinding().ivLock.animate().rotationBy(360f).setDuration(
                    500
                ).start();
                getSharedPreference().removeLockedApp(getContext(), appInfo.getPackageName());

            } else {

                holder.getBinding().ivLock.setImageResource(R.drawable.ic_lock);
                holder.getBinding().ivLock.animate().rotationBy(360f).setDuration(
                    500
                ).start();
                getSharedPreference().addLockedApp(getContext(), appInfo.getPackageName());

            }

        });

        holder.getBinding().getRoot().setOnClickListener(new AppClickListener(holder));

    }

    /**
     * An exact string match against the stored list. A null list counts as no locked apps.
     * packageName must be non-null.
     */
    public final boolean isLocked(
        String packageName
    ) {

        // For example, with a stored list of two package names, a name equal to the second one
        // returns true on the second loop pass.
        ArrayList<String> lockedApps = sharedPreference.getLockedApps(
            context
        );
        if (lockedApps == null) {
            return false;
        }
        for (String lockedApp : lockedApps) {
            if (packageName.equals(lockedApp)) {
                return true;
            }
        }
        return false;
    }

    public final Context getContext() {
        return context;
    }

    public final LockedAppStore getSharedPreference() {
        return sharedPreference;
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        private final ListItemBinding binding;

        public AppViewHolder(ListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ListItemBinding getBinding() {
            return binding;
        }
    }

}
