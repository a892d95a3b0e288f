/*
 * Reads and writes typed values in the private "app_center" SharedPreferences file, opening it
 * again through getPrefs on every call. It also keeps a list of PinlockItem objects there as one
 * JSON string. Writers call commit(), which saves on the calling thread before returning. Readers
 * fall back to false, "", 0 or the caller's default when a key is missing.
 */
package applock.fingerprint.password.utils

import android.content.Context
import android.content.SharedPreferences

import applock.fingerprint.password.remote.PinlockItem

import com.google.gson.Gson

object AppSettings {

    fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("app_center", Context.MODE_PRIVATE)
    }

   /**
    * Used by getKeyItems to tell a list that was never saved apart from a stored one.
    */
   fun hasKey(context: Context, key: String?): Boolean {
        return getPrefs(context).contains(key)
    }

    fun getFlag(context: Context, key: String?): Boolean {
        return getPrefs(context).getBoolean(key, false)
    }

    fun getString(context: Context, key: String?): String? {
        return getPrefs(context).getString(key, "")
    }

    fun getStringOrDefault(context: Context, key: String?, defaultValue: String?): String? {
        return getPrefs(context).getString(key, defaultValue)
    }

    fun putInt(context: Context, key: String?, value: Int) {
        getPrefs(context).edit().putInt(key, value).commit()
    }

    fun putString(context: Context, key: String?, value: String?) {
        getPrefs(context).edit().putString(key, value).commit()
    }

    fun putBoolean(context: Context, key: String?, value: Boolean) {
        getPrefs(context).edit().putBoolean(key, value).commit()
    }

    fun getBooleanOrDefault(context: Context, key: String?, defaultValue: Boolean): Boolean {
        return getPrefs(context).getBoolean(key, defaultValue)
    }

    fun getIntOrZero(context: Context, key: String?): Int {
        return getPrefs(context).getInt(key, 0)
    }

    fun getIntOrDefault(context: Context, key: String?, defaultValue: Int): Int {
        return getPrefs(context).getInt(key, defaultValue)
    }

    /**
     * Reads, changes and writes back the whole list. A missing list starts empty, the item is
     * appended without any duplicate check, and every item is serialized again, so a stored list
     * of two becomes three.
     */
    fun addKeyItem(context: Context, item: PinlockItem) {
         (getKeyItems(context) ?: ArrayList()).also {
             it.add(item)
             saveKeyItems(context, it)
         }
    }

    private fun saveKeyItems(context: Context, items: List<PinlockItem>) =
        putString(
            context,
            "KeyTextColor",
            Gson().toJson(items)
        )


    /**
     * Returns null, not an empty list, when nothing has been saved yet. The copy into ArrayList is
     * needed because asList gives a fixed-size view, on which the add in addKeyItem would throw
     * UnsupportedOperationException.
     */
    fun getKeyItems(context: Context): ArrayList<PinlockItem>? =
        when {
            hasKey(context, "KeyTextColor") -> getStringOrDefault(
                context,
                "KeyTextColor",
                null
            ).let {
                Gson().fromJson(
                    it,
                    Array<PinlockItem>::class.java
                ).asList()
            }
                .let(::ArrayList)

            else -> null
        }

}
