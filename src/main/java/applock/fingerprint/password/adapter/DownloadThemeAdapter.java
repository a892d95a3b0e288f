/*
 * Lists downloadable themes with Glide-loaded previews, hiding the download button for each theme
 * already among the downloaded items and tagging its image "Yes". A theme counts as downloaded
 * when the file name of a downloaded item's preview path equals the theme's index followed by
 * ".png". Tapping the download button passes the preview, the index and the button view to the
 * supplied three-argument callback, with taps less than a second apart dropped across all rows.
 * Tapping a tagged image shows a toast saying the theme is already installed.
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
import applock.fingerprint.password.remote.ThemeItem;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadThemeAdapter extends RecyclerView.Adapter<DownloadThemeAdapter.DownloadViewHolder> {
    private long mLastClickTime;
    private final Context mContext;
    private ArrayList<ThemeItem> mThemeList;
    private ArrayList<ThemeItem> mDownloadedList;
    /**
     * Invoked with the theme's preview string, its index and the tapped download button; the
     * adapter itself does nothing else on a download tap.
     */
    private Function3<? super String, ? super Integer, ? super View, Unit> mDownload;

    public DownloadThemeAdapter(
        Context mContext,
        ArrayList<ThemeItem> mThemeList,
        ArrayList<ThemeItem> mDownloadedList,
        Function3<? super String, ? super Integer, ? super View, Unit> mDownload
    ) {
        super();
        this.mContext = mContext;
        this.mThemeList = mThemeList;
        this.mDownloadedList = mDownloadedList;
        this.mDownload = mDownload;
    }

    // creates a new view for a list item
    @Override
    public DownloadViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType
    ) {

        ThemeItemBinding binding =
            ThemeItemBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            );

        return new DownloadViewHolder(
            binding
        );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // every position gets its own view type, so holders are never shared between positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // positions that were bound
    private HashMap<Integer, Integer> loadedPositions = new HashMap<>();

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {

        loadedPositions.put(position, position);

        Glide.with(mContext)
            .load(mThemeList.get(position).getPreview())
            .placeholder(R.drawable.ic_default)
            .into(holder.getMBinding().ivThemeImage);

        // Checks every downloaded item; for a theme with index 7, a downloaded preview path such
        // as a directory followed by "7.png" matches, because File.getName() keeps only the last
        // path segment.
        int size = mDownloadedList.size();
        for (int i = 0; i < size; i++) {
            if ((mThemeList.get(position).getIndex() + ".png").equals(new File(mDownloadedList.get(i).getPreview()).getName())) {
                holder.getMBinding().ivDownloadBtn.setVisibility(View.GONE);
                holder.getMBinding().ivThemeImage.setTag("Yes");
            }
        }
        holder.getMBinding().ivDownloadBtn.setOnClickListener(view -> {
            // mLastClickTime is one field shared by all rows, so a tap on any row within 1000 ms
            // of the last accepted tap is ignored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // position is captured when the row is bound, so the callback receives the preview and
            // index of the theme at that bound position.
            getMDownload().invoke(
                getMThemeList().get(position).getPreview(),
                getMThemeList().get(position).getIndex(),
                holder.getMBinding().ivDownloadBtn
            );
        });

        holder.getMBinding().ivThemeImage.setOnClickListener(view -> {

            // Only the matching loop above sets the "Yes" tag in this adapter, so taps on images
            // of themes not yet downloaded do nothing.
            if ("Yes".equals(holder.getMBinding().ivThemeImage.getTag())) {
                Toast.makeText(
                    getMContext(),
                    "Already this theme installed Please Check",
                    Toast.LENGTH_LONG
                ).show();
            }

        });
    }

    public final Context getMContext() {
        return mContext;
    }

    public final Function3<String, Integer, View, Unit> getMDownload() {
        // The unchecked cast only narrows the wildcards; a function whose parameter types are
        // supertypes of String, Integer and View accepts these arguments.
        return (Function3<String, Integer, View, Unit>) mDownload;
    }

    public final ArrayList<ThemeItem> getMThemeList() {
        return mThemeList;
    }

    public static final class DownloadViewHolder extends RecyclerView.ViewHolder {
        private final ThemeItemBinding mBinding;

        public DownloadViewHolder(ThemeItemBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public final ThemeItemBinding getMBinding() {
            return mBinding;
        }
    }

    @Override
    public int getItemCount() {
        return mThemeList.size();
    }

}
