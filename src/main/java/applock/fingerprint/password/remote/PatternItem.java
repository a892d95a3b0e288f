/*
 * Gson model for one pattern-lock entry, read from the JSON keys "preview", "index", "theme" and
 * "key". Each field stays null when its key is absent. Equals, hashCode and toString use all four
 * fields in the order preview, index, theme, key, which is also the order of the constructor
 * arguments.
 */
package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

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
     * Computes ((h(preview)*31 + h(index))*31 + h(theme))*31 + h(key), with null counting as 0.
     * With only index set to 2, the result is 2*31*31 = 1922.
     */
    public final int hashCode() {
        int keyHash = 0;
        String preview = this.preview;

        int hashCode = (preview != null ? preview.hashCode() : 0) * 31;
        Integer index = this.index;

        int hashCode2 = (hashCode + (index != null ? index.hashCode() : 0)) * 31;
        String theme = this.theme;
        int hashCode3 = (hashCode2 + (theme != null ? theme.hashCode() : 0)) * 31;
        String key = this.key;
        if (key != null) {
            keyHash = key.hashCode();
        }

        return hashCode3 + keyHash;
    }

    public final String toString() {
        return "PatternItem(preview=" + this.preview + ", index=" + this.index + ", theme=" + this.theme + ", key=" + this.key + ")";
    }

    /**
     * Mask 15 sets bits 1, 2, 4 and 8, so every field is null.
     */
    public PatternItem() {
        this(null, null, null, null, 15, null);
    }

    public PatternItem(String preview, Integer index, String theme, String key) {
        this.preview = preview;
        this.index = index;
        this.theme = theme;
        this.key = key;
    }

    /**
     * Bits 1, 2, 4 and 8 null preview, index, theme and key in turn; arguments whose bit is clear
     * pass through unchanged.
     */
    public PatternItem(String preview, Integer index, String theme, String key, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : preview, (mask & 2) != 0 ? null : index, (mask & 4) != 0 ? null : theme, (mask & 8) != 0 ? null : key);
    }

    /**
     * The index fields compare by Integer value, so two separately boxed equal numbers still
     * match.
     */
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
