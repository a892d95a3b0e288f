/*
 * Keeps a list of package names as a JSON array under "locked_app" in the private "MyPreferences"
 * file. Each change reloads the full list, edits it and writes it back with commit(). The class
 * holds no state, so separate instances share one stored list.
 */
package applock.fingerprint.password.utils

import android.content.Context

import com.google.gson.Gson

class LockedAppStore {

    /**
     * Duplicates are not checked: adding the same name twice stores it twice, and removeLockedApp
     * then drops only the first copy.
     */
    fun addLockedApp(context: Context, packageName: String?) {
        (getLockedApps(context) ?: ArrayList()).run {
            add(packageName)
            saveLockedApps(context, this)
        }
    }

    /**
     * Null when the key is absent. Copying into ArrayList makes the parsed array's fixed-size view
     * mutable for add and remove.
     */
    fun getLockedApps(context: Context): ArrayList<String?>? =
        context.getSharedPreferences(
            "MyPreferences",
            Context.MODE_PRIVATE
        ).run {
            when {
                contains("locked_app") -> ArrayList(
                    (Gson().fromJson(
                        getString("locked_app", null),
                        Array<String>::class.java
                    ) as Array<String?>).asList()
                )

                else -> null
            }
        }

    fun saveLockedApps(context: Context, apps: List<String?>?) {
        context
            .getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
            .edit()
            .run {
                putString(
                    "locked_app",
                    Gson().toJson(apps)
                )
                commit()
            }
    }

    fun removeLockedApp(context: Context, packageName: String?) {
        getLockedApps(context)?.run {
            remove(packageName)
            saveLockedApps(context, this)
        }
    }

}
