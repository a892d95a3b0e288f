/*
 * Keeps one boolean flag under the key "isNeedToShow" in the private "ads_pref" SharedPreferences
 * file. needsToShow reports true until markShown has stored true. After that it reports false for
 * any instance that reads the same file.
 */
package applock.fingerprint.password.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class ShowFlagStore {

  private final Pref prefs;
  private final String flagKey;

  public ShowFlagStore(Activity activity) {
    this.flagKey = "isNeedToShow";
    this.prefs = new Pref(activity);
  }

  /**
   * A missing key reads as false, so on first use this returns true.
   */
  public final boolean needsToShow() {
    return !this.prefs.getFlag(this.flagKey, false);
  }

  /**
   * apply() writes to disk asynchronously, but the in-memory preferences update at once, so a
   * following needsToShow already sees false.
   */
  public final void markShown() {
    this.prefs.putFlag(this.flagKey, true);
  }

  private final class Pref {

    private final Activity activity;
    private final String prefName;

    public Pref(Activity activity) {
      this.activity = activity;
      this.prefName = "ads_pref";
    }

    public final boolean getFlag(String key, boolean defaultValue) {
      return this.activity.getSharedPreferences(this.prefName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public final void putFlag(String key, boolean value) {
      SharedPreferences.Editor editor = this.activity.getSharedPreferences(this.prefName, Context.MODE_PRIVATE).edit();
      editor.putBoolean(key, value);
      editor.apply();
    }
  }
}
