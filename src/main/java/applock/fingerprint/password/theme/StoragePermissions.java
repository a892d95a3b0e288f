/*
 * Lists the two external-storage permissions that the pattern theme download requests through
 * Dexter before writing files.
 */
package applock.fingerprint.password.theme;

import android.Manifest;

public final class StoragePermissions {

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    public static String[] getPermissions() {
        return PERMISSIONS;
    }
}
