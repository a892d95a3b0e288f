/*
 * Lists installed pattern themes and lets the user select one of them. Each bind loads the preview
 * through Glide, then shows the select icon if the position is selectedPosition or the preview
 * equals what AppSettings holds under "SelectedTheme". Image taps run onThemeClick, which flips
 * the row between selected and unselected, calls selectClick only on a new selection, updates that
 * setting and refreshes every row.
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

import applock.fingerprint.password.remote.PatternItem;
import applock.fingerprint.password.utils.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InstalledThemeAdapter extends RecyclerView.Adapter<InstalledThemeAdapter.ThemeViewHolder> {
    private final Context context;
    private ArrayList<PatternItem> installedThemes;
    private Function1<? super String, Unit> selectClick;
    /**
     * Index chosen during this adapter's life, -1 meaning none; only onThemeClick assigns it.
     */
    private int selectedPosition;
    /**
     * Separate from installedThemes so updateList can empty and refill it while the caller's list
     * stays as it was.
     */
    private ArrayList<PatternItem> themes;
    /**
     * Last accepted tap time for the whole adapter, not per row, so a fast tap on a different
     * theme is also ignored.
     */
    private long lastClickTime;

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        private final ThemeItemBinding binding;

        public ThemeViewHolder(ThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ThemeItemBinding getBinding() {
            return this.binding;
        }
    }

    public InstalledThemeAdapter(Context context, ArrayList<PatternItem> installedThemes, Function1<? super String, Unit> selectClick) {
        this.context = context;
        this.installedThemes = installedThemes;
        this.selectClick = selectClick;
        this.selectedPosition = -1;
        this.themes = new ArrayList<>();
        this.themes.clear();
        this.themes.addAll(this.installedThemes);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        Glide.with(this.context).load(this.themes.get(position).getPreview()).placeholder(R.drawable.ic_default).into(holder.getBinding().ivThemeImage);
        holder.getBinding().ivThemeImage.setOnClickListener(view -> onThemeClick(this, position, holder, view));
        // The in-memory selection is checked first.
        if (this.selectedPosition == position) {
            holder.getBinding().ivDownloadBtn.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_select_wallpaper));
            // onThemeClick reads this tag: "No" marks the selected row, whose next tap deselects
            // it, and "Yes" marks a row whose next tap selects it.
            holder.getBinding().ivThemeImage.setTag("No");
        } else if (Intrinsics.areEqual(AppSettings.INSTANCE.getStringOrDefault(this.context, "SelectedTheme", ""), this.themes.get(position).getPreview())) {
            holder.getBinding().ivDownloadBtn.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_select_wallpaper));
            holder.getBinding().ivThemeImage.setTag("No");
        } else {
            holder.getBinding().ivDownloadBtn.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.trans));
            holder.getBinding().ivThemeImage.setTag("Yes");
        }
    }

    // Toggles the selected theme; clicks within one second of the last one are ignored.
    private static void onThemeClick(InstalledThemeAdapter adapter, int position, ThemeViewHolder holder, View view) {
        // Example: lastClickTime 8000 and a tap at 8400 gives 400, so it is ignored; a tap at 9000
        // gives 1000 and passes.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 1000) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            if (Intrinsics.areEqual(holder.getBinding().ivThemeImage.getTag(), "Yes")) {
                Function1<String, Unit> callback = adapter.getSelectClick();
                String themeName = adapter.themes.get(position).getPreview();
                // If the preview is null this throws before the callback or the setting is
                // touched.
                Intrinsics.checkNotNull(themeName);
                callback.invoke(themeName);
                // The new preview replaces the stored one, so on rebind the previously chosen row
                // fails both checks and shows the transparent icon.
                AppSettings.INSTANCE.putString(adapter.getContext(), "SelectedTheme", adapter.themes.get(position).getPreview());
                adapter.selectedPosition = position;
                holder.getBinding().ivThemeImage.setTag("No");
            } else {
                adapter.selectedPosition = -1;
                holder.getBinding().ivThemeImage.setTag("Yes");
                // Clearing only one of selectedPosition or the setting would leave the row shown
                // as selected after the rebind.
                AppSettings.INSTANCE.putString(adapter.getContext(), "SelectedTheme", "");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(ThemeItemBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    /**
     * selectedPosition is kept, so after this it refers to the theme now at that index.
     */
    public final void updateList(ArrayList<PatternItem> list) {
        this.themes.clear();
        this.themes.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function1<String, Unit> getSelectClick() {
        return (Function1<String, Unit>) this.selectClick;
    }
}
