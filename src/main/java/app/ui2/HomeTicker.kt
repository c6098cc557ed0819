/*
 * Acts as a Runnable that reposts itself on the activity's uiHandler and runs either as a
 * background carousel or as the header clock, depending on kind. The carousel ticks every 5
 * seconds. The clock fires on each minute boundary. On each tick it rewrites the time and date
 * text. When the weatherStamp or messagesStamp fields on HomeActivity are old enough, it also
 * starts weather and message refreshes in lifecycleScope. Each run posts the next one, so a single
 * post keeps it going.
 */
package app.ui2

import androidx.lifecycle.lifecycleScope
import com.lorromex.samiptv.HomeActivity
import kotlinx.coroutines.launch
import java.util.Date

class HomeTicker(
    private val activity: HomeActivity,
    private val kind: Int,
) : Runnable {

    companion object {
        const val KIND_CAROUSEL = 0
    }

    override fun run() {
        when (kind) {
            KIND_CAROUSEL -> {
                if (activity.window.decorView.isInTouchMode) {
                    // Wraps back to 0 after the last item, so index 4 of 5 items becomes 0.
                    activity.focusIndex = (activity.focusIndex + 1) % activity.items().size
                    activity.updateBackground(activity.items()[activity.focusIndex])
                }
                activity.uiHandler.postDelayed(this, 5000L)
            }
            else -> { // clock
                val now = Date()
                activity.headerTitle.text = activity.timeFormat.format(now)
                activity.headerSubtitle.text = activity.dateFormat.format(now).replaceFirstChar { it.uppercase() }
                // Refresh every 30 min for the selected city
                if (System.currentTimeMillis() - activity.weatherStamp > 30 * 60_000L) {
                    // The stamp is set before the launch, so a slow or failing update is not
                    // retried until another 30 minutes pass.
                    activity.weatherStamp = System.currentTimeMillis()
                    activity.lastWeatherCity = activity.getStore().getWeatherCity()
                    val city = WeatherFetcher.CITIES.firstOrNull { it.name == activity.getStore().getWeatherCity() }
                        ?: WeatherFetcher.CITIES.first()
                    activity.lifecycleScope.launch { WeatherUpdater(city, activity).update() }
                }
                // Refresh every 15 min
                if (System.currentTimeMillis() - activity.messagesStamp > 15 * 60_000L) {
                    activity.messagesStamp = System.currentTimeMillis()
                    activity.lifecycleScope.launch { HomeMessagesLoadTask(activity).run() }
                }
                // reschedule on the minute boundary
                activity.uiHandler.postDelayed(this, 60_000 - System.currentTimeMillis() % 60_000)
            }
        }
    }
}
