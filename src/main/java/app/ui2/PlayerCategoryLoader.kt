/*
 * Fills the player sidebar with live categories: kids mode applies only the term filter, otherwise
 * a favorites entry leads the profile-filtered list; the spinner is hidden whether the fetch
 * succeeds or fails.
 */
package app.ui2

import android.view.View
import android.widget.Toast

import com.lorromex.samiptv.PlayerActivity
import com.lorromex.samiptv.R

/** Fetch, filter and install the categories into the player sidebar. */
internal suspend fun PlayerActivity.loadCategories() {
    try {
        val cats = if (kids)
            ContentFilter.filterByTerms("live", IptvApi.fetchDefaultCategories())
        else listOf(Category("__favoris__", getString(R.string.tab_favorites))) +
                ProfileStore.filterCategories(
                    this, "live", IptvApi.fetchDefaultCategories())
        catAdapter.setItems(cats)
        // Reapplies the stored selection after the items are replaced; nothing is selected when
        // category is null.
        category?.let { catAdapter.setSelectedId(it) }
    } catch (e: Exception) {
        overlayLoading = false
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
    } finally {
        overlayProgress.visibility = View.GONE
    }
}
