/*
 * Lists the device's launchable apps in a RecyclerView and filters them by search text posted on
 * the EventBus. onViewCreated registers for events and starts LoadAppsTask, which queries launcher
 * activities on a background thread and skips this app and the default home app. In onPostExecute
 * the task installs the results as allApps and filteredApps and builds an AppListAdapter over
 * filteredApps. Each String event reaches filterApps, which refills filteredApps in place from
 * allApps, so the adapter sees the change through the same list instance. onResume loads the list
 * again whenever getReloadAppList() asks for it.
 */
package applock.fingerprint.password.theme

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import applock.fingerprint.password.adapter.AppListAdapter
import applock.fingerprint.password.binding.FragmentAllAppBinding
import applock.fingerprint.password.remote.AppItem
import applock.fingerprint.password.utils.getReloadAppList
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AppListFragment : Fragment() {
    private var adapter: AppListAdapter? = null
    /**
     * This is the same list instance the adapter was built with, so it must be mutated rather than
     * reassigned while that adapter is in use; allApps keeps the unfiltered source.
     */
    var filteredApps: ArrayList<AppItem>? = null
    var allApps: ArrayList<AppItem>? = null
    /**
     * Needs LoadAppsTask to have finished, since both lists and the adapter stay null until
     * onPostExecute. Matching is a case-insensitive substring test on the label: the query "Cam"
     * becomes "cam" and keeps "Camera" and "WebCam", while an empty query copies every app back.
     */
    private fun filterApps(query: String) {
        val query = query.lowercase(Locale.getDefault())
        filteredApps!!.clear()
        if (query.isEmpty()) {
            filteredApps!!.addAll(allApps!!)
        } else {
            for (item in allApps!!) {
                if (item.label.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                    filteredApps!!.add(item)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView; search text arrives through onMessageEvent.
        EventBus.getDefault().register(this);

        binding.ivAppRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        LoadAppsTask().execute()
    }

    lateinit var binding: FragmentAllAppBinding


    /**
     * Each run collects into fresh lists of its own, so a rerun from onResume never mutates the
     * lists the current adapter shows until its own onPostExecute swaps them in.
     */
    inner class LoadAppsTask : AsyncTask<Void, Void, Void>() {
        // Filled in the background and handed to the fragment's lists only in onPostExecute.
        private val loadedFiltered = ArrayList<AppItem>()
        private val loadedAll = ArrayList<AppItem>()

        override fun onPreExecute() {
            super.onPreExecute()
            binding.ivLoading.visibility = View.VISIBLE
        }

        /**
         * Any exception, such as a null from resolveActivity or a missing context, is printed and
         * swallowed. onPostExecute then shows whatever items were collected before the exception.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                if (activity != null && isAdded) {

                    val homeIntent = Intent(Intent.ACTION_MAIN)
                    homeIntent.addCategory(Intent.CATEGORY_HOME)
                    // The default launcher is left out of the list.
                    val defaultLauncher = context!!
                        .packageManager
                        .resolveActivity(homeIntent, 0)!!
                        .activityInfo.packageName
                    val manager = requireActivity().packageManager
                    val launcherIntent = Intent(Intent.ACTION_MAIN, null)
                    launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    val availableActivities = requireActivity().packageManager
                        .queryIntentActivities(launcherIntent, 0)

                    for (resolveInfo in availableActivities) {
                        // Apps are compared by package name, so every launcher activity of this
                        // app or of the default home app is dropped. An app with several launcher
                        // activities appears once per activity.
                        if (resolveInfo.activityInfo.applicationInfo.packageName == context!!.packageName || resolveInfo.activityInfo.applicationInfo.packageName == defaultLauncher) continue
                        val item = AppItem()
                        item.label = resolveInfo.activityInfo.loadLabel(context!!.packageManager).toString()
                        item.packageName = resolveInfo.activityInfo.packageName
                        item.icon = resolveInfo.activityInfo.applicationInfo.loadIcon(manager)
                        loadedFiltered.add(item)
                        loadedAll.add(item)
                    }

                }
            } catch (e : Exception){
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // The fragment may have been removed while loading, and without this check
            // requireActivity and binding would be used on a detached fragment.
            if (isAdded) {
                filteredApps = loadedFiltered
                allApps = loadedAll
                binding.ivLoading.visibility = View.GONE
                adapter = AppListAdapter(filteredApps!!, requireActivity())
                binding.ivAppRecyclerView.adapter = adapter
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAllAppBinding
            .inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt only when getReloadAppList() returns true.
        if (getReloadAppList()) {
            binding.ivAppRecyclerView.layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            LoadAppsTask().execute()
        }
    }

    // Filters the app list by the posted search text.
    @Subscribe
    fun onMessageEvent(event: String) {
        filterApps(event)
    }
}
