package app.ui2

import com.lorromex.samiptv.GuideActivity

/** Load, filter and select the live categories for the EPG guide. */
internal suspend fun GuideActivity.loadGuideCategories() {
    // Any fetch or filter failure becomes an empty list, so the early return below skips
    // showProgram.
    val live = try {
        ContentRepository.filterCategories(this, "live", RemoteApi.fetchDefaultCategories())
            .filter { !store.isFavorite(it.name) }
    } catch (e: Exception) { emptyList<Category>() }
    channels = live
    val wanted = intent.getStringExtra("cat")
    // Nothing to show when loading failed or returned no categories.
    showProgram(channels.firstOrNull { it.id == wanted } ?: channels.firstOrNull() ?: return)
}
