/*
 * Orders files by last-modified time in milliseconds, earlier first, with equal times tied; the
 * preview loader sorts with it.
 */
package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeComparator<T> implements Comparator<File> {

    public static final ModifiedTimeComparator INSTANCE = new ModifiedTimeComparator<File>();

    @Override
    public final int compare(File file, File other) {
        long lastModified = file.lastModified();
        long otherLastModified = other.lastModified();
        return lastModified < otherLastModified ? -1 : (lastModified == otherLastModified ? 0 : 1);
    }
}
