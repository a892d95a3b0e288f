package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by lastModified, oldest first. It compares instead of subtracting, so long
 * differences cannot overflow an int.
 */
final class ModifiedTimeComparator<T> implements Comparator<File> {

    public static final ModifiedTimeComparator INSTANCE = new ModifiedTimeComparator<File>();

    @Override
    public final int compare(File first, File second) {
        long l1 = first.lastModified();
        long l2 = second.lastModified();
        return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
    }
}
