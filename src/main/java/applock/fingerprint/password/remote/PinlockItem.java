package applock.fingerprint.password.remote;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson-mapped entry of the Pinlock list. The JSON key "key_color" maps to keyColor, and absent
 * keys leave fields null.
 */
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
     * Mask 31 sets all five low bits, so every field is null.
     */
    public PinlockItem() {
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Arguments come in the order preview, keyColor, index, theme, key, which differs from the
     * field declaration order. Callers must follow this parameter order.
     */
    public PinlockItem(String str, String str2, Integer num, String str3, String str4) {
        this.preview = str;
        this.keyColor = str2;
        this.index = num;
        this.theme = str3;
        this.key = str4;
    }

    /**
     * A null field adds 0. With only index = 1 set: 0 after the first two fields, (0+1)*31 = 31,
     * then 31*31 = 961, plus 0 gives 961.
     */
    public final int hashCode() {
        String str = this.preview;
        int hashCode = ((str != null ? str.hashCode() : 0) * 31 + (this.keyColor != null ? this.keyColor.hashCode() : 0)) * 31;
        Integer num = this.index;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        String str2 = this.theme;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.key;

        return hashCode3 + (str3 != null ? str3.hashCode() : 0);
    }

    public final String toString() {
        return "PinlockItem(preview=" + this.preview + ", keyColor=" + this.keyColor + ", index=" + this.index + ", theme=" + this.theme + ", key=" + this.key + ")";
    }

    /**
     * Bits 1, 2, 4, 8 and 16 null out preview, keyColor, index, theme and key in that order.
     */
    public PinlockItem(String str, String str2, Integer num, String str3, String str4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : num, (i & 8) != 0 ? null : str3,
                (i & 16) != 0 ? null : str4);
    }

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
