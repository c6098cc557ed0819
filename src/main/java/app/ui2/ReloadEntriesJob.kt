/*
 * Runs a supplied loader and puts its entries into the online browse activity. With the entry
 * adapter they go straight in, marked with favorite ids, and the status is updated. Otherwise the
 * activity's filter decides what is shown.
 */
package app.ui2

import android.view.View
import com.lorromex.samiptv.OnlineBrowseActivity
import com.lorromex.samiptv.R
import java.util.concurrent.CancellationException

class ReloadEntriesJob(
  private val block: suspend () -> List<*>,
  private val activity: OnlineBrowseActivity,
  private val useEntryAdapter: Boolean,
) {
  suspend fun invoke() {
    try {
      val entries = block()
      activity.setLoading(false)
      if (useEntryAdapter) {
        activity.entries = entries
        activity.entryAdapter.setItems(entries, activity.getFavoriteIds())
        activity.updateStatus(entries)
      } else {
        activity.entries = entries
        activity.applyFilter()
      }
    } catch (e: CancellationException) {
      // Rethrown so a cancelled load, such as one replaced by a new search, stops without an error
      // message.
      throw e
    } catch (e: Exception) {
      activity.setLoading(false)
      val errMsg = e.message ?: activity.getString(R.string.error_load_failed)
      // Shows the exception message, or a fallback string when the exception has none.
      activity.status.text = errMsg
      activity.status.visibility = View.VISIBLE
    }
  }
}
