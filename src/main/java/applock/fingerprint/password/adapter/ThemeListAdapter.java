/*
 * Shows installed themes as a grid of Glide-loaded previews with a select icon on chosen items. A
 * row counts as selected when its position equals mSelectedPos, or otherwise when its preview
 * equals the "SelectedTheme" string in AppSettings; the image tag mirrors this, "No" for selected
 * and "Yes" for unselected. Tapping an unselected image passes its preview to the select callback
 * and records its position, while tapping a selected one clears both the position and the stored
 * string. Either tap rebinds every row, and replaceThemes swaps the whole list.
 */
package applock.fingerprint.password.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import applock.fingerprint.password.R;
import applock.fingerprint.password.binding.ThemeItemBinding;
import applock.fingerprint.password.remote.ThemeItem;
import applock.fingerprint.password.utils.AppSettings;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;

public final class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {

    private final Context mContext;
    private Function1<? super String, Unit> mSelectClick;
    private ArrayList<ThemeItem> mTheme;
    private ArrayList<ThemeItem> mInstalledTheme;
    private int mSelectedPos;
    private long mLastClickTime;

    public ThemeListAdapter(
        Context mContext,
        ArrayList<ThemeItem> mInstalledTheme,
        Function1<? super String, Unit> mSelectClick
    ) {
        super();
        this.mContext = mContext;
        this.mInstalledTheme = mInstalledTheme;
        this.mSelectClick = mSelectClick;
        // -1 means no row has been chosen in this adapter yet, so selection falls back to
        // comparing with the stored "SelectedTheme" string.
        mSelectedPos = -1;
        // mTheme is a separate list seeded with the installed themes, so replaceThemes changes
        // this list and not the one passed in.
        mTheme = new ArrayList<>();
        mTheme.clear();
        mTheme.addAll(this.mInstalledTheme);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        Glide.with(mContext)
            .load(mTheme.get(position).getPreview())
            .placeholder(R.drawable.ic_default)
            .into(holder.getMBinding().ivThemeImage);
        holder.getMBinding().ivThemeImage.setOnClickListener(view -> {
            // One one-second debounce shared by every row: a tap on any image within 1000 ms of
            // the last accepted tap is ignored.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // "Yes" marks an unselected row: the callback receives its preview, then the position
            // is recorded and the tag flipped.
            if ("Yes".equals(holder.getMBinding().ivThemeImage.getTag())) {
                getMSelectClick().invoke(mTheme.get(position).getPreview());
                mSelectedPos = position;
                holder.getMBinding().ivThemeImage.setTag("No");
            } else {
                // "No": set the tag back to "Yes", drop the selection and clear the stored
                // "SelectedTheme", so the saved match below no longer holds.
                mSelectedPos = -1;
                holder.getMBinding().ivThemeImage.setTag("Yes");
                AppSettings.INSTANCE.putString(getMContext(), "SelectedTheme", "");
            }
            // Rebinds every row so the old selection loses its icon: with mSelectedPos 3 and a tap
            // on row 5, row 5 matches mSelectedPos, and row 3 then falls back to the stored-string
            // comparison.
            notifyDataSetChanged();
        });

        // mSelectedPos takes precedence; the stored string is compared only for rows at other
        // positions.
        if (mSelectedPos == position) {
            holder.getMBinding().ivDownloadBtn.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.ic_select_wallpaper
                )
            );
            holder.getMBinding().ivThemeImage.setTag("No");
        } else {
            if (Objects.equals(AppSettings.INSTANCE.getStringOrDefault(mContext, "SelectedTheme", ""),
                    mTheme.get(position).getPreview()
                )
            ) {
                holder.getMBinding().ivDownloadBtn.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_select_wallpaper
                    )
                );
                holder.getMBinding().ivThemeImage.setTag("No");
            } else {
                // Unselected rows show R.drawable.trans and get tag "Yes", so their next tap
                // selects them.
                holder.getMBinding().ivDownloadBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.trans));
                holder.getMBinding().ivThemeImage.setTag("Yes");
            }
        }
    }

    // creates a new view for a list item
    @Override
    public ThemeViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType
    ) {

        ThemeItemBinding binding =
            ThemeItemBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            );

        return new ThemeViewHolder(
            binding
        );
    }

    /**
     * mSelectedPos is left unchanged, so afterwards it points at whatever theme sits at that
     * position in the new list.
     */
    public final void replaceThemes(ArrayList<ThemeItem> list) {
        mTheme.clear();
        mTheme.addAll(list);
        notifyDataSetChanged();
    }

    public final Context getMContext() {
        return mContext;
    }

    public final Function1<String, Unit> getMSelectClick() {
        // The unchecked cast only narrows the wildcard; a function accepting a supertype of String
        // accepts the preview string passed to it.
        return (Function1<String, Unit>) mSelectClick;
    }

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        private final ThemeItemBinding mBinding;

        public ThemeViewHolder(ThemeItemBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public final ThemeItemBinding getMBinding() {
            return mBinding;
        }
    }

    @Override
    public int getItemCount() {
        return mTheme.size();
    }

}
