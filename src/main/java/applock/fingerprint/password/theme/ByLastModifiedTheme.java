/*
 * Provides one shared, stateless comparator that ranks files by modification time for sorting a
 * folder listing.
 */
package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

// Orders files by last-modified time, oldest first
final class ByLastModifiedTheme<T> implements Comparator<File> {
    public static final ByLastModifiedTheme instance = new ByLastModifiedTheme();



    @Override // java.util.Comparator
    public final int compare(File file, File other) {
        long lastModified = file.lastModified();
        long otherLastModified = other.lastModified();


        // Compares the longs directly instead of subtracting, so distant timestamps cannot
        // overflow; 9 against 5 gives 1.
        return (lastModified < otherLastModified) ? -1 : ((lastModified == otherLastModified) ? 0 : 1);

    }
}
