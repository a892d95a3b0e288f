/*
 * Lists downloadable themes and hands a tapped row's details to the caller's download callback.
 * onBindViewHolder loads the preview with Glide and checks the row against downloadedItems by file
 * name; a match hides the download button and tags the image "Yes". A tap on the download button
 * passes a one-second debounce in onDownloadClick, and a tap on an image tagged "Yes" shows a
 * toast. The adapter itself never changes downloadedItems.
 */
package applock.fingerprint.password.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ThemeItemBinding;

import com.bumptech.glide.Glide;

import applock.fingerprint.password.remote.PinlockItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ItemDownloadAdapter extends RecyclerView.Adapter<ItemDownloadAdapter.ItemDownloadViewHolder> {
    private final Context context;
    private Function6<? super String, ? super String, ? super String, ? super String, ? super Integer, ? super View, Unit> downloadCallback;
    private ArrayList<PinlockItem> downloadedItems;
    /**
     * Filled by onBindViewHolder with each bound position mapped to itself.
     */
    private HashMap<Integer, Integer> downloadedPositions;
    private ArrayList<PinlockItem> items;
    /**
     * Last accepted download tap, shared by all rows; image taps are not debounced.
     */
    private long lastClickTime;

    public static final class ItemDownloadViewHolder extends RecyclerView.ViewHolder {
        private final ThemeItemBinding binding;

        public ItemDownloadViewHolder(ThemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ThemeItemBinding getBinding() {
            return this.binding;
        }
    }

    public ItemDownloadAdapter(Context context, ArrayList<PinlockItem> items, ArrayList<PinlockItem> downloadedItems, Function6<? super String, ? super String, ? super String, ? super String, ? super Integer, ? super View, Unit> downloadCallback) {
        this.context = context;
        this.items = items;
        this.downloadedItems = downloadedItems;
        this.downloadCallback = downloadCallback;
        this.downloadedPositions = new HashMap<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemDownloadViewHolder(ThemeItemBinding.inflate(LayoutInflater.from(this.context), parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int index) {
        return index;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int index) {
        // Every position is its own view type, so RecyclerView only reuses a holder for the same
        // position and a hidden download button stays with its row.
        return index;
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function6<String, String, String, String, Integer, View, Unit> getDownloadCallback() {
        return (Function6<String, String, String, String, Integer, View, Unit>) this.downloadCallback;
    }

    /**
     * Returns the live list, not a copy; changes made through it need a notify call before the
     * RecyclerView shows them.
     */
    public final ArrayList<PinlockItem> getItems() {
        return this.items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ItemDownloadViewHolder holder, int position) {
        this.downloadedPositions.put(Integer.valueOf(position), Integer.valueOf(position));
        Glide.with(this.context).load(this.items.get(position).getPreview()).placeholder(R.drawable.ic_default).into(holder.getBinding().ivThemeImage);
        // Example: an item with index 7 builds "7.png"; a downloaded entry whose preview path ends
        // in /7.png has that file name, so the row counts as downloaded. Only the last path
        // segment is compared, so the folder does not matter.
        int size = this.downloadedItems.size();
        // The loop does not stop at a match; further matches only repeat the same two calls.
        for (int i = 0; i < size; i++) {
            if (Intrinsics.areEqual(this.items.get(position).getIndex() + ".png", new File(this.downloadedItems.get(i).getPreview()).getName())) {
                // GONE, not INVISIBLE, so the hidden button takes no space.
                holder.getBinding().ivDownloadBtn.setVisibility(View.GONE);
                // Here "Yes" means already downloaded, which onItemImageClick reads.
                holder.getBinding().ivThemeImage.setTag("Yes");
            }
        }
        holder.getBinding().ivDownloadBtn.setOnClickListener(view -> onDownloadClick(this, position, holder, view));
        holder.getBinding().ivThemeImage.setOnClickListener(view -> onItemImageClick(holder, this, view));
    }

    // Passes the item's data to the download callback; clicks within one second of the last one are ignored.
    private static void onDownloadClick(ItemDownloadAdapter adapter, int position, ItemDownloadViewHolder holder, View view) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime >= 1000) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            Function6<String, String, String, String, Integer, View, Unit> callback = adapter.getDownloadCallback();
            String preview = adapter.items.get(position).getPreview();
            // Each field is null-checked before the callback; a null throws and the callback is
            // not called, though lastClickTime has already been updated.
            Intrinsics.checkNotNull(preview);
            String key = adapter.items.get(position).getKey();
            Intrinsics.checkNotNull(key);
            String theme = adapter.items.get(position).getTheme();
            Intrinsics.checkNotNull(theme);
            String keyColor = adapter.items.get(position).getKeyColor();
            Intrinsics.checkNotNull(keyColor);
            Integer index = adapter.items.get(position).getIndex();
            Intrinsics.checkNotNull(index);
            // The row's download button is passed last rather than the view parameter; both are
            // the same button, since this listener is set on it.
            callback.invoke(preview, key, theme, keyColor, index, holder.getBinding().ivDownloadBtn);
        }
    }

    private static void onItemImageClick(ItemDownloadViewHolder holder, ItemDownloadAdapter adapter, View view) {
        // For rows without the "Yes" tag the tap does nothing.
        if (Intrinsics.areEqual(holder.getBinding().ivThemeImage.getTag(), "Yes")) {
            Toast.makeText(adapter.context, "Already this theme installed Please Check", Toast.LENGTH_LONG).show();
        }
    }
}
