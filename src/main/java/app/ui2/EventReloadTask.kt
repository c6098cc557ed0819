/*
 * Downloads the events again with a limit of 5_000. If the stored events JSON changed, it looks up
 * the activity's event again and rebinds it, or closes the activity when that event is gone.
 */
package app.ui2

import android.content.Context
import com.lorromex.samiptv.EventActivity

class EventReloadTask(private val activity: EventActivity) {
    suspend fun run() {
        // A missing stored value hashes like an empty string, so the first download always counts
        // as a change.
        val oldHash = activity.getSharedPreferences("samiptv_events", Context.MODE_PRIVATE)
            .getString("json", "")
            .orEmpty()
            .hashCode()
        // Only rebind when the download succeeded and the stored events actually changed
        if (ActivationService.downloadEvents(activity, 5_000)) {
            val newJson = activity.getSharedPreferences("samiptv_events", Context.MODE_PRIVATE)
                .getString("json", "")
            if (oldHash != newJson.orEmpty().hashCode()) {
                val event = ActivationService.findEvent(activity, activity.eventId)
                // A null here means the event is no longer in the new list.
                if (event != null) activity.bindEvent(event) else activity.finish()
            }
        }
    }
}
