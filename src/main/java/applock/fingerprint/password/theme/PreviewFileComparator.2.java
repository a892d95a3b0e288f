package applock.fingerprint.password.theme;

import f.t.c.f_2;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest first by last-modified time; explicit comparison avoids overflowing an int difference.
 */
final class PreviewFileComparator<T> implements Comparator<File> {
    public static final PreviewFileComparator<Object> INSTANCE = new PreviewFileComparator<>();

    @Override
    public final int compare(File p0, File p1) {
        f_2.c(p0);
        long code1 = p0.lastModified();
        f_2.c(p1);
        long code2 = p1.lastModified();
        return code1 < code2 ? -1 : code1 == code2 ? 0 : 1;
    }
}
