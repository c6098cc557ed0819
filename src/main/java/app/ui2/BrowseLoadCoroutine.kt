/*
 * Loads the category list for the activity's current mode and then selects a starting category.
 * The mode chooses both the content-type key and the category source, and ProfileStore then
 * filters the result. Outside kids mode, a favourites entry and an optional guide entry are placed
 * ahead of the real categories. In kids mode, term filtering runs instead, and the load stops with
 * a status message if nothing remains. Cancellation is rethrown; any other failure clears loading
 * and shows the error message.
 */
package app.ui2

import com.lorromex.samiptv.BrowseActivity
import com.lorromex.samiptv.R
import java.util.concurrent.CancellationException

internal suspend fun BrowseActivity.loadBrowse() {
        try {
                        // Any mode other than "vod" or "series" is treated as live; for example, a
                        // mode of "radio" gives "live".
                        val type = when (mode) {
                "vod" -> "vod"

"series" -> "series"

else -> "live"
 }

                        // Uses the same fallback as the type: any other mode reads the default
                        // categories.
                        val baseCats = when (mode) {
                                "vod" -> IptvApi.fetchCategories(IptvApi.session().catVodLink)

"series" -> IptvApi.fetchCategories(IptvApi.session().catSeriesLink)

else -> IptvApi.fetchDefaultCategories()
 }

                        val cats = ProfileStore.filterCategories(this@loadBrowse, type, baseCats)
                        val shownCats = if (!kids) {
                                // The double-underscore ids mark these as pseudo-categories, apart
                                // from the server's real ones.
                                val named = listOf(Category("__favoris__", getString(R.string.fav_category)))
                                // The guide is only added in live mode when the "guide" activation
                                // is enabled.
                                val guide = if (mode == "live" && ActivationService.isEnabled(this@loadBrowse, "guide")) {
                    listOf(Category("__guide__", getString(R.string.guide_category)))
 }
 else {
                    emptyList<Category>()
 }

                // The order is favourites, then guide, then the filtered real categories.
                named + guide + cats
            }

 else {
                val kidsCats = ContentFilter.filterByTerms(type, cats)
                if (kidsCats.isEmpty()) { setLoading(false); showStatus(getString(R.string.kids_no_content)); return }

kidsCats
 }

            catAdapter.setItems(shownCats)
            setLoading(false)
            // Démarre sur la première VRAIE catégorie, pas les favoris
                        val firstReal = if (!kids) cats.firstOrNull { !store.isParentalBlocked(it.name) } ?: shownCats.first()

else shownCats.first()
            // Skips names found in store; shownCats.first() is the fallback, and it cannot be empty
            // here in either mode.
            onCategorySelected(firstReal)
        }

 catch (e: CancellationException) { throw e }
 catch (e: Exception) { setLoading(false); showStatus(e.message ?: getString(R.string.error_loading)) }
    }
