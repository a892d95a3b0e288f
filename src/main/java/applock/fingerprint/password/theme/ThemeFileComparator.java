package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by lastModified, oldest first; equal timestamps compare as 0.
 */
final class ThemeFileComparator<T> implements Comparator<File> {
    public static final ThemeFileComparator INSTANCE = new ThemeFileComparator();

    ThemeFileComparator() {
    }

    @Override
    public final int compare(File file, File file2) {
        long jLastModified = file.lastModified();
        long jLastModified2 = file2.lastModified();
        if (jLastModified < jLastModified2) {
            return -1;
        }
        return jLastModified == jLastModified2 ? 0 : 1;
    }
}
