package app.ui2

import com.lorromex.samiptv.GuideActivity
import java.util.concurrent.CancellationException

/** Load, filter and select the live categories for the EPG guide. */
internal suspend fun GuideActivity.loadGuideCategories() {
    // Any fetch or filter failure but a cancellation becomes an empty list, which shows the
    // "no category" message below.
    val live = try {
        ProfileStore.filterCategories(this, "live", IptvApi.fetchDefaultCategories())
            .filter { !store.isParentalBlocked(it.name) }
    } catch (e: CancellationException) { throw e } catch (e: Exception) { emptyList<Category>() }
    categories = live
    val wanted = intent.getStringExtra("cat")
    // When loading failed or returned no categories, showCategory(null) shows the "no category"
    // message instead of leaving the guide blank.
    showCategory(categories.firstOrNull { it.id == wanted } ?: categories.firstOrNull())
}
