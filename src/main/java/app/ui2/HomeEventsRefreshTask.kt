/*
 * Downloads events for the home screen, then redraws its featured section without animation.
 */
package app.ui2

import com.lorromex.samiptv.HomeActivity

class HomeEventsRefreshTask(private val activity: HomeActivity) {
    suspend fun run() {
        // Runs only after downloadEvents returns; a throw skips the featured update.
        ActivationService.downloadEvents(activity, 8000L)
        activity.updateFeatured(animate = false)
    }
}
