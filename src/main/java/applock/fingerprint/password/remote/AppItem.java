/*
 * Holds an app's label, package name and icon. The icon field is transient, so Java serialization
 * skips it, and a deserialized copy has a null icon until setIcon is called again.
 */
package applock.fingerprint.password.remote;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppItem implements Serializable {

    public transient Drawable icon = null;
    public String label;
    public String packageName;

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIcon(Drawable drawable) {
        icon = drawable;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
