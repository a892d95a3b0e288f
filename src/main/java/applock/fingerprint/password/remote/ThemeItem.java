/*
 * Gson model for one theme entry with a preview string and an index, read from "preview" and
 * "index" and left null when absent; equals, hashCode and toString use both fields.
 */
package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeItem {
    @SerializedName("index")
    private final Integer index;
    @SerializedName("preview")
    private final String preview;

    /**
     * Returns h(preview)*31 + h(index), with null counting as 0; a null preview and index 5 give
     * 5.
     */
    public final int hashCode() {
        String preview = this.preview;
        int indexHash = 0;
        int hashCode = (preview != null ? preview.hashCode() : 0) * 31;
        Integer index = this.index;

        if (index != null) {
            indexHash = index.hashCode();
        }

        return hashCode + indexHash;
    }

    public final String toString() {
        return "ThemeItem(preview=" + this.preview + ", index=" + this.index + ")";
    }

    /**
     * Mask 3 sets both bits, so both fields start null.
     */
    public ThemeItem() {
        this(null, null, 3, null);
    }

    public ThemeItem(String preview, Integer index) {
        this.preview = preview;
        this.index = index;
    }

    /**
     * Bit 1 nulls preview and bit 2 nulls index; an argument whose bit is clear is kept.
     */
    public ThemeItem(String preview, Integer index, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : preview, (mask & 2) != 0 ? null : index);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) obj;
                if (!Intrinsics.areEqual(this.preview, themeItem.preview) || !Intrinsics.areEqual(this.index, themeItem.index)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final Integer getIndex() {
        return this.index;
    }

    public final String getPreview() {
        return this.preview;
    }
}
