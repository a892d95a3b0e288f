package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson-mapped pattern entry. Every field is nullable and stays null when its JSON key is absent.
 */
public final class PatternItem {
    @SerializedName("key")
    private final String key;
    @SerializedName("index")
    private final Integer index;
    @SerializedName("preview")
    private final String preview;
    @SerializedName("theme")
    private final String theme;

    /**
     * Hash order is preview, index, theme, key, the same fields equals compares, and a null field
     * adds 0. With only index = 2 set: (0+2)*31 = 62, then 62*31 = 1922, plus 0 gives 1922.
     */
    public final int hashCode() {
        int i = 0;
        String str = this.preview;

        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Integer num = this.index;

        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        String str2 = this.theme;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.key;
        if (str3 != null) {
            i = str3.hashCode();
        }

        return hashCode3 + i;
    }

    public final String toString() {
        return "PatternItem(preview=" + this.preview + ", index=" + this.index + ", theme=" + this.theme + ", key=" + this.key + ")";
    }

    /**
     * Mask 15 covers bits 1, 2, 4 and 8, so all four fields are null.
     */
    public PatternItem() {
        this(null, null, null, null, 15, null);
    }

    public PatternItem(String preview, Integer num, String theme, String key) {
        this.preview = preview;
        this.index = num;
        this.theme = theme;
        this.key = key;
    }

    /**
     * Bits 1, 2, 4 and 8 map to preview, index, theme and key. A set bit discards that argument
     * and uses null instead.
     */
    public PatternItem(String str, Integer num, String str2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : num, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? null : str3);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PatternItem) {
                PatternItem patternItem = (PatternItem) obj;
                if (!Intrinsics.areEqual(this.preview, patternItem.preview) || !Intrinsics.areEqual(this.index, patternItem.index) || !Intrinsics.areEqual(this.theme, patternItem.theme) || !Intrinsics.areEqual(this.key, patternItem.key)) {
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

    public final String getKey() {
        return this.key;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final String getTheme() {
        return this.theme;
    }
}
