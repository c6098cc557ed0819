/*
 * Loads entries for the given channels, reaching four days back in academy mode and one day
 * otherwise. It stores them on the activity, then ends loading and applies the search filter.
 */
package app.ui2

import com.lorromex.samiptv.EmissionsActivity
import kotlinx.coroutines.coroutineScope

class EmissionsLoader(
    private val activity: EmissionsActivity,
    private val channels: List<Channel>
) {

    suspend fun load() {
        val catalog = activity.catalog
        val isAcademy = activity.mode == "academy"
        val maxDaysBack = if (isAcademy) 4 else 1

        val items =
            coroutineScope {
                AllSourcesLoader(this, channels, activity, maxDaysBack, catalog.sortByDate).invoke()
            }
        activity.currentEntries = items

        activity.setLoading(false)
        EmissionsActivity.applySearchFilter(activity)
    }

}
