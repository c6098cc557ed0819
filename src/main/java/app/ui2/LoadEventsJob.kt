package app.ui2

import com.lorromex.samiptv.EventActivity
import kotlinx.coroutines.delay

class LoadEventsJob(
  private val activity: EventActivity,
  private val items: ArrayList<Channel>,
  private val listState: ContentAdapter,
  private val callback: ClickHandler2
) {
  suspend fun invoke() {
    var rows = try {
      // Capped at 40 rows.
      EmissionsRepository.loadAllVideos(activity, items, true).take(40)
    } catch (_: Exception) {
      emptyList()
    }
    // One retry after 2.5 seconds when the first fetch failed or was empty; failures become an
    // empty list.
    if (rows.isEmpty()) {
      delay(2_500L)
      rows = try {
        EmissionsRepository.loadAllVideos(activity, items, true).take(40)
      } catch (_: Exception) {
        emptyList()
      }
    }
    listState.rows = rows
    listState.notifyDataSetChanged()
    callback.invoke(rows.isNotEmpty())
  }
}
