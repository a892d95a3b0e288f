package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson-mapped payload entry. The JSON keys "Pinlock", "Pattern" and "Theme" must match case
 * exactly, and a key missing from the payload leaves its list null.
 */
public final class DataItem {
    @SerializedName("Pinlock")
    private final List<PinlockItem> pinlock;

    public final List<PatternItem> getPattern() {
        return pattern;
    }

    public final List<PinlockItem> getPinlock() {
        return pinlock;
    }

    public final List<ThemeItem> getTheme() {
        return this.theme;
    }

    @SerializedName("Pattern")
    private final List<PatternItem> pattern;

    /**
     * Mask 7 sets bits 1, 2 and 4, so all three lists default to null.
     */
    public DataItem() {
        this(null, null, null, 7, null);
    }

    public DataItem(List<PinlockItem> list, List<PatternItem> list2, List<ThemeItem> list3) {
        this.pinlock = list;
        this.pattern = list2;
        this.theme = list3;
    }

    @SerializedName("Theme")
    private final List<ThemeItem> theme;

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DataItem) {
                DataItem dataItem = (DataItem) obj;
                if (!Intrinsics.areEqual(this.pinlock, dataItem.pinlock) || !Intrinsics.areEqual(this.pattern, dataItem.pattern) || !Intrinsics.areEqual(this.theme, dataItem.theme)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * A null list adds 0. An entry with only an empty theme list hashes to 1, since an empty list
     * hashes to 1.
     */
    public final int hashCode() {
        List<PinlockItem> list = this.pinlock;
        int i = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        List<PatternItem> list2 = this.pattern;
        int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<ThemeItem> list3 = this.theme;
        if (list3 != null) {
            i = list3.hashCode();
        }

        return hashCode2 + i;
    }

    public final String toString() {
        return "DataItem(pinlock=" + this.pinlock + ", pattern=" + this.pattern + ", theme=" + this.theme + ")";
    }

    /**
     * Each set bit replaces the matching argument with null: bit 1 pinlock, bit 2 pattern, bit 4
     * theme. With mask 5, only the pattern argument is kept.
     */
    public DataItem(List list, List list2, List list3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : list, (i & 2) != 0 ? null : list2, (i & 4) != 0 ? null : list3);
    }
}
