/*
 * Gson model for one pin-lock entry, read from "preview", "key_color", "index", "theme" and "key";
 * the JSON key "key_color" fills keyColor. Each field stays null when its key is absent. Equals,
 * hashCode and toString cover all five fields in the order preview, keyColor, index, theme, key,
 * matching the constructor arguments.
 */
package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PinlockItem {
    @SerializedName("key")
    private final String key;
    @SerializedName("index")
    private final Integer index;
    @SerializedName("key_color")
    private final String keyColor;
    @SerializedName("preview")
    private final String preview;
    @SerializedName("theme")
    private final String theme;

    public final String getKeyColor() {
        return this.keyColor;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final String getTheme() {
        return this.theme;
    }

    /**
     * Mask 31 sets all five bits, so every field is null.
     */
    public PinlockItem() {
        this(null, null, null, null, null, 31, null);
    }

    public PinlockItem(String preview, String keyColor, Integer index, String theme, String key) {
        this.preview = preview;
        this.keyColor = keyColor;
        this.index = index;
        this.theme = theme;
        this.key = key;
    }

    /**
     * Folds the fields in constructor order, multiplying by 31 at each step and counting null as
     * 0; the first expression merges preview and keyColor. For example, only index = 1 gives
     * 1*31*31 = 961.
     */
    public final int hashCode() {
        String preview = this.preview;
        int hashCode = ((preview != null ? preview.hashCode() : 0) * 31 + (this.keyColor != null ? this.keyColor.hashCode() : 0)) * 31;
        Integer index = this.index;
        int hashCode2 = (hashCode + (index != null ? index.hashCode() : 0)) * 31;
        String theme = this.theme;
        int hashCode3 = (hashCode2 + (theme != null ? theme.hashCode() : 0)) * 31;
        String key = this.key;

        return hashCode3 + (key != null ? key.hashCode() : 0);
    }

    public final String toString() {
        return "PinlockItem(preview=" + this.preview + ", keyColor=" + this.keyColor + ", index=" + this.index + ", theme=" + this.theme + ", key=" + this.key + ")";
    }

    /**
     * Bit 1 nulls preview, 2 nulls keyColor, 4 nulls index, 8 nulls theme and 16 nulls key; for
     * example, mask 6 nulls keyColor and index.
     */
    public PinlockItem(String preview, String keyColor, Integer index, String theme, String key, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : preview, (mask & 2) != 0 ? null : keyColor, (mask & 4) != 0 ? null : index, (mask & 8) != 0 ? null : theme,
                (mask & 16) != 0 ? null : key);
    }

    /**
     * Stops at the first field that differs, so the result is true only when all five fields
     * match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PinlockItem) {
                PinlockItem pinlockItem = (PinlockItem) obj;
                if (!Intrinsics.areEqual(this.preview, pinlockItem.preview) || !Intrinsics.areEqual(this.keyColor, pinlockItem.keyColor) || !Intrinsics.areEqual(this.index, pinlockItem.index) || !Intrinsics.areEqual(this.theme, pinlockItem.theme) || !Intrinsics.areEqual(this.key, pinlockItem.key)) {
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
}
