/*
 * Orders files by their last-modified time, oldest first, through one shared instance.
 */
package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator<T> implements Comparator<File> {
    static final FileTimeComparator INSTANCE = new FileTimeComparator();

    private FileTimeComparator() {
    }

    public final int compare(File file, File other) {
        long lastModified = file.lastModified();
        long otherLastModified = other.lastModified();
        // A plain three-way compare. For example, times 100 and 200 give -1, equal times give 0,
        // and 200 against 100 gives 1.
        if (lastModified < otherLastModified) {
            return -1;
        }
        return lastModified == otherLastModified ? 0 : 1;
    }
}
