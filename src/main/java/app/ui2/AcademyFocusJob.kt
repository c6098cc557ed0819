package app.ui2

import com.lorromex.samiptv.AcademyActivity

/** Load the enabled keys, dim the other tiles and focus the first enabled level. */
class AcademyFocusJob(private val activity: AcademyActivity) {

    suspend fun run() {
        activity.unlockedLevels = EmissionsRepository.loadEducationLevels()
        // A null result returns early and leaves every tile unchanged.
        val unlocked = activity.unlockedLevels ?: return
        // Tiles whose key is not enabled are dimmed to 0.45 alpha rather than hidden.
        activity.tilesById.forEach { (key, tile) -> tile.alpha = if (key in unlocked) 1f else 0.45f }
        // "First" follows the order of the levels, not the map order.
        activity.cycles.flatMap { it.levels as List<Level> }.firstOrNull { it.key in unlocked }
            ?.let { activity.tilesById[it.key]?.requestFocus() }
    }
}
