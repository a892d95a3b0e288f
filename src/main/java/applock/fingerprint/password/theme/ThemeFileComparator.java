/*
 * Orders theme files by last-modified time, oldest first, for sorting the PinTheme Theme listing;
 * it holds no state, so one INSTANCE is shared.
 */
package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

final class ThemeFileComparator<T> implements Comparator<File> {
    public static final ThemeFileComparator INSTANCE = new ThemeFileComparator();

    ThemeFileComparator() {
    }

    @Override
    public final int compare(File file, File other) {
        long lastModified = file.lastModified();
        long otherLastModified = other.lastModified();
        if (lastModified < otherLastModified) {
            return -1;
        }
        // Equal times return 0, and the explicit comparisons avoid overflow from subtracting two
        // longs.
        return lastModified == otherLastModified ? 0 : 1;
    }
}
