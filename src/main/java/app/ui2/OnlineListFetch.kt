/*
 * Fetches the list for the online browse screen. Kind 0 runs a name search and any other kind
 * loads a category preset. The activity's mode picks podcasts when it is "podcast" and radio
 * stations for any other mode.
 */
package app.ui2

import com.lorromex.samiptv.OnlineBrowseActivity

class OnlineListFetch(
  private val activity: OnlineBrowseActivity,
  private val value: Any,
  private val kind: Int,
) {
  /**
   * Kind 0 takes value as a search query String; any other kind takes it as a Category.
   */
  suspend fun invoke(): List<*> = when(kind) {
    0 -> {
      // With kind 0, a value that is not a String fails here with ClassCastException.
      val query = value as String
      when(activity.mode) {
        "podcast" -> PodcastSearch.searchPodcasts(query)
        else -> RadioBrowser.searchByName(query)
      }
    }
    else -> {
      val category = value as Category
      // The first call throws if no preset matches the category id.
      when (activity.mode) {
        "podcast" -> PodcastSearch.CATEGORIES.first { it.id == category.id }.run { PodcastSearch.fetchPodcasts(term, country) }
        else -> RadioBrowser.presetStations.first { it.id == category.id }.run { RadioBrowser.fetchPreset(this) }
      }
    }
  }
}
