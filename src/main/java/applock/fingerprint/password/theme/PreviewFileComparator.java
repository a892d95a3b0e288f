package applock.fingerprint.password.theme;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by lastModified, oldest first; equal timestamps compare as 0.
 */
final class PreviewFileComparator<T> implements Comparator<File> {
    public static final PreviewFileComparator INSTANCE = new PreviewFileComparator();

    PreviewFileComparator() {
    }

    @Override
    public final int compare(File file, File file2) {
        Intrinsics.checkNotNull(file);
        long jLastModified = file.lastModified();
        Intrinsics.checkNotNull(file2);
        long jLastModified2 = file2.lastModified();
        if (jLastModified < jLastModified2) {
            return -1;
        }
        return jLastModified == jLastModified2 ? 0 : 1;
    }
}
