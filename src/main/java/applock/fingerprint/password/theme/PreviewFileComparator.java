/*
 * Orders preview files by last-modified time, oldest first, for sorting the PinTheme Preview
 * listing; the single stateless INSTANCE is reused for every sort.
 */
package applock.fingerprint.password.theme;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Comparator;

final class PreviewFileComparator<T> implements Comparator<File> {
    public static final PreviewFileComparator INSTANCE = new PreviewFileComparator();

    PreviewFileComparator() {
    }

    @Override
    public final int compare(File file, File other) {
        // Intrinsics.checkNotNull throws on a null file before lastModified is read.
        Intrinsics.checkNotNull(file);
        long lastModified = file.lastModified();
        Intrinsics.checkNotNull(other);
        long otherLastModified = other.lastModified();
        if (lastModified < otherLastModified) {
            return -1;
        }
        // Explicit comparisons avoid the overflow a subtraction of two longs could cause; equal
        // times return 0.
        return lastModified == otherLastModified ? 0 : 1;
    }
}
