/*
 * Holds a fixed tag string, "Admob_" plus InterstitialAdHelper's simple name, built once at class
 * load.
 */
package applock.fingerprint.password.ads;

public final class AdTags {

  static { tag = "Admob_" + InterstitialAdHelper.class.getSimpleName(); }

  private static final String tag;

  public static final String getTag() {
    return tag;
  }
}
