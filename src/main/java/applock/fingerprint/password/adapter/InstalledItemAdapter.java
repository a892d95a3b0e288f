/*
 * Shows installed themes in a RecyclerView and lets the user pick one. onBindViewHolder loads each
 * preview with Glide and marks a row selected when its position equals selectedPosition or its
 * preview equals the value AppSettings holds under "SelectedTheme". A tap on the image goes to
 * onItemClick, which toggles the choice, reports a new pick to selectClick, stores or clears that
 * setting and rebinds all rows.
 */
package applock.fingerprint.password.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ThemeItemBinding;

import com.bumptech.glide.Glide;

import applock.fingerprint.password.remote.PinlockItem;
import applock.fingerprint.password.utils.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InstalledItemAdapter extends RecyclerView.Adapter<InstalledItemAdapter.InstalledItemViewHolder> {
    private final Context context;
    private ArrayList<PinlockItem> installedItems;
    private Function1<? super String, Unit> selectClick;
    /**
     * Row picked while this adapter lives, or -1 for none; only onItemClick changes it.
     */
    private int selectedPosition;
    /**
     * Holds a copy of installedItems, so updateList can clear and refill it without touching the
     * caller's list.
     */
    private ArrayList<PinlockItem> items;
    /**
     * Time of the last accepted tap, shared by all rows, so a quick tap on another row is dropped
     * too.
     */
    private long lastClickTime;

    public static final class InstalledItemViewHolder extends RecyclerView.ViewHolder {
        private final ThemeItemBinding binding;

        public InstalledItemViewHolder(ThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ThemeItemBinding getBinding() {
            return this.binding;
        }
    }

    public InstalledItemAdapter(Context context, ArrayList<PinlockItem> installedItems, Function1<? super String, Unit> selectClick) {
        this.context = context;
        this.installedItems = installedItems;
        this.selectClick = selectClick;
        this.selectedPosition = -1;
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(this.installedItems);
    }

    @Override
    public void onBindViewHolder(InstalledItemViewHolder holder, int position) {
        Glide.with(this.context).load(this.items.get(position).getPreview()).placeholder(R.drawable.ic_default).into(holder.getBinding().ivThemeImage);
        holder.getBinding().ivThemeImage.setOnClickListener(view -> onItemClick(this, position, holder, view));
        // The in-memory selection is checked first.
        if (this.selectedPosition == position) {
            holder.getBinding().ivDownloadBtn.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_select_wallpaper));
            // The tag carries row state to onItemClick: "No" means selected, so the next tap
            // deselects; "Yes" means the next tap selects.
            holder.getBinding().ivThemeImage.setTag("No");
        } else if (Intrinsics.areEqual(AppSettings.INSTANCE.getStringOrDefault(this.context, "SelectedTheme", ""), this.items.get(position).getPreview())) {
            holder.getBinding().ivDownloadBtn.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_select_wallpaper));
            holder.getBinding().ivThemeImage.setTag("No");
        } else {
            holder.getBinding().ivDownloadBtn.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.trans));
            holder.getBinding().ivThemeImage.setTag("Yes");
        }
    }

    // Toggles the selected item; clicks within one second of the last one are ignored.
    private static void onItemClick(InstalledItemAdapter adapter, int position, InstalledItemViewHolder holder, View view) {
        // Example: with lastClickTime at 5000, a tap at 5600 gives 600 and is dropped, while one
        // at 6100 gives 1100 and is accepted.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 1000) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            if (Intrinsics.areEqual(holder.getBinding().ivThemeImage.getTag(), "Yes")) {
                Function1<String, Unit> callback = adapter.getSelectClick();
                String themeName = adapter.items.get(position).getPreview();
                // A null preview throws here, before the callback runs or anything is stored.
                Intrinsics.checkNotNull(themeName);
                callback.invoke(themeName);
                // Storing replaces the earlier preview, so the old row matches neither branch on
                // rebind and loses the icon.
                AppSettings.INSTANCE.putString(adapter.getContext(), "SelectedTheme", adapter.items.get(position).getPreview());
                adapter.selectedPosition = position;
                holder.getBinding().ivThemeImage.setTag("No");
            } else {
                adapter.selectedPosition = -1;
                holder.getBinding().ivThemeImage.setTag("Yes");
                // Both selectedPosition and the setting must be cleared, since either one alone
                // still marks the row in onBindViewHolder.
                AppSettings.INSTANCE.putString(adapter.getContext(), "SelectedTheme", "");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public InstalledItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstalledItemViewHolder(ThemeItemBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    /**
     * Replaces the rows but keeps selectedPosition, which then points at whatever item sits at
     * that index.
     */
    public final void updateList(ArrayList<PinlockItem> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function1<String, Unit> getSelectClick() {
        return (Function1<String, Unit>) this.selectClick;
    }
}
