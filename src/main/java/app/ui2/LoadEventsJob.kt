/*
 * Loads up to 40 videos for the given channels into the adapter. If the first attempt throws or
 * returns nothing, it waits 2.5 seconds and tries once more.
 */
package app.ui2

import com.lorromex.samiptv.EventActivity
import kotlinx.coroutines.delay

class LoadEventsJob(
  private val activity: EventActivity,
  private val channels: ArrayList<Channel>,
  private val adapter: ContentAdapter,
  private val callback: ClickHandler2
) {
  suspend fun invoke() {
    var rows = try {
      EmissionsRepository.loadAllVideos(activity, channels, true).take(40)
    } catch (_: Exception) {
      emptyList()
    }
    if (rows.isEmpty()) {
      delay(2_500L)
      rows = try {
        EmissionsRepository.loadAllVideos(activity, channels, true).take(40)
      } catch (_: Exception) {
        emptyList()
      }
    }
    adapter.rows = rows
    adapter.notifyDataSetChanged()
    // The callback gets false only when both attempts came back empty.
    callback.invoke(rows.isNotEmpty())
  }
}
