/*
 * Loads the shows, allowing cached data, and sorts them with SortComparator(3), then marks them as
 * seen. It then fills the activity's views: the toolbar subtitle, the counts on the filter
 * buttons, the current filter and the grid. Any exception shows its message in the status text,
 * and the progress bar is hidden on success and on failure alike.
 */
package app.ui2

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorromex.samiptv.NouveautesActivity
import com.lorromex.samiptv.R

class NouveautesLoader(
    private val activity: NouveautesActivity,
    private val progressBar: ProgressBar,
) {
    suspend fun run() {
        try {
            activity.allItems = ShowRepository.loadItems(activity, forceRefresh = false).sortedWith(SortComparator(3))
            ShowRepository.markLatestSeen(activity, activity.allItems)
            val latestAirTime = activity.allItems.maxOfOrNull { it.airTime }
            // With no items, maxOfOrNull gives null, so the subtitle becomes empty.
            activity.findViewById<TextView>(R.id.toolbarSubtitle).text = latestAirTime?.let {
                activity.getString(R.string.toolbar_subtitle_nouveautes, activity.formatAge(it))
            }.orEmpty()
            activity.filterButtons.forEach { (category, button) ->
                val count = if (category == "all") activity.allItems.size else activity.allItems.count { it.type == category }
                // Each button's tag must hold a string resource id as an Int. Two spaces separate
                // the label from the count.
                button.text = "${activity.getString(button.tag as Int)}  $count"
            }
            activity.applyFilter(activity.selectedFilter)
            // Posting the notify defers it until the grid's pending layout has run.
            activity.findViewById<RecyclerView>(R.id.grid).post {
                activity.adapter.notifyDataSetChanged()
            }
        } catch (exc: Exception) {
            activity.status.text = exc.message
            activity.status.visibility = View.VISIBLE
        } finally {
            progressBar.visibility = View.GONE
        }
    }
}
