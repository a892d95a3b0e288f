package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

// Compare the last-modified times of the two files.
final class LastModifiedComparator<T> implements Comparator<File> {

  public static final applock.fingerprint.password.theme.LastModifiedComparator INSTANCE = new applock.fingerprint.password.theme.LastModifiedComparator<File>();

  @Override
  public final int compare(File file1, File file2) {
    long t1 = file1.lastModified();
    long t2 = file2.lastModified();
    // Compares explicitly instead of subtracting, because a long difference narrowed to int could
    // flip sign.
    if (t1 < t2) {
      return -1;
    }
    return t1 == t2 ? 0 : 1;
  }
}
