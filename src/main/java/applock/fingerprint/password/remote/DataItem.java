/*
 * Gson model for one element of the response's data list. It holds the pin-lock, pattern and theme
 * lists under the JSON keys "Pinlock", "Pattern" and "Theme". A list stays null when its key is
 * absent, and equals, hashCode and toString all use the three lists.
 */
package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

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
     * Passes mask 7, with bits 1, 2 and 4 all set, so every list starts null; Gson can use this
     * constructor and then fill the fields by reflection.
     */
    public DataItem() {
        this(null, null, null, 7, null);
    }

    public DataItem(List<PinlockItem> pinlock, List<PatternItem> pattern, List<ThemeItem> theme) {
        this.pinlock = pinlock;
        this.pattern = pattern;
        this.theme = theme;
    }

    @SerializedName("Theme")
    private final List<ThemeItem> theme;

    /**
     * The lists compare with List.equals, so both element order and element equality matter.
     */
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
     * Combines the lists as (h(pinlock)*31 + h(pattern))*31 + h(theme), with null counting as 0;
     * three null lists give 0.
     */
    public final int hashCode() {
        List<PinlockItem> pinlock = this.pinlock;
        int themeHash = 0;
        int hashCode = (pinlock != null ? pinlock.hashCode() : 0) * 31;
        List<PatternItem> pattern = this.pattern;
        int hashCode2 = (hashCode + (pattern != null ? pattern.hashCode() : 0)) * 31;
        List<ThemeItem> theme = this.theme;
        if (theme != null) {
            themeHash = theme.hashCode();
        }

        return hashCode2 + themeHash;
    }

    public final String toString() {
        return "DataItem(pinlock=" + this.pinlock + ", pattern=" + this.pattern + ", theme=" + this.theme + ")";
    }

    /**
     * Bit 1 nulls pinlock, bit 2 nulls pattern and bit 4 nulls theme; for example, mask 5 keeps
     * only pattern.
     */
    public DataItem(List pinlock, List pattern, List theme, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : pinlock, (mask & 2) != 0 ? null : pattern, (mask & 4) != 0 ? null : theme);
    }
}
