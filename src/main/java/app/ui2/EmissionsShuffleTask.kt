/*
 * Loads every video for the activity's entries, clears loading, then plays them shuffled from
 * index 0.
 */
package app.ui2

import com.lorromex.samiptv.EmissionsActivity

class EmissionsShuffleTask(private val activity: EmissionsActivity) {
    suspend fun run() {
        val videos = EmissionsRepository.loadAllVideos(activity, activity.allEntries as List<Channel>, false)
        activity.setLoading(false)
        // An empty result plays nothing.
        if (videos.isNotEmpty()) EmissionsRepository.playVideos(activity, videos.shuffled(), 0)
    }
}
