/*
 * Fetches a category's entries for the activity's current mode: VOD, series, or channels for any
 * other mode. On success it ends loading, stores the entries and reapplies the activity's filter.
 * On failure it ends loading and shows the error message, or a fallback string.
 */
package app.ui2

import com.lorromex.samiptv.BrowseActivity
import com.lorromex.samiptv.R
import java.util.concurrent.CancellationException

class BrowseLoadJob(
    private val activity: BrowseActivity,
    private val item: Category,
) {
    suspend fun invoke() {
        try {
            val mode = activity.mode
            val fetched = when (mode) {
                "vod" -> IptvApi.fetchVods(item.id)
                "series" -> IptvApi.fetchSeries(item.id)
                else -> IptvApi.fetchChannels(item.id)
            }
            activity.setLoading(false)
            activity.entries = fetched
            activity.filterEntries()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled load ends quietly instead of showing an
            // error.
            throw e
        } catch (e: Exception) {
            activity.setLoading(false)
            val msg = e.message ?: activity.getString(R.string.error_load_failed)
            activity.showStatus(msg)
        }
    }
}
