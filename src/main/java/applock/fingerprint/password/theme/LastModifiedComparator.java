/*
 * Sorts files by last-modified time, oldest first, through the shared INSTANCE; files with equal
 * times compare as 0.
 */
package applock.fingerprint.password.theme;

import java.io.File;
import java.util.Comparator;

// Compare the last-modified times of the two files.
final class LastModifiedComparator<T> implements Comparator<File> {

  public static final LastModifiedComparator INSTANCE = new LastModifiedComparator<File>();

  @Override
  public final int compare(File file, File other) {
    long lastModified = file.lastModified();
    long otherLastModified = other.lastModified();
    if (lastModified < otherLastModified) {
      return -1;
    }
    // Comparing instead of subtracting avoids a long difference that would overflow when cast to
    // int.
    return lastModified == otherLastModified ? 0 : 1;
  }
}
