/*
 * Starts one FeedSourceLoader per channel on the given scope, waits for all of them and joins
 * their lists.
 */
package app.ui2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Charge toutes les sources en parallèle (une coroutine par source) puis fusionne. */
class AllSourcesLoader(
    private val scope: CoroutineScope,
    private val sources: List<Channel>,
    private val appContext: Context,
    private val perSource: Int,
    private val sortByDate: Boolean
) {
    suspend operator fun invoke(): List<Video> {
        // awaitAll keeps the order of sources, so unsorted output stays grouped by channel, and it
        // fails if any one load fails.
        val perSourceVideos = sources.map { source ->
            scope.async { FeedSourceLoader(source, appContext, perSource)() }
        }.awaitAll()
        val allVideos = perSourceVideos.flatten()
        return if (sortByDate) allVideos.sortedWith(SortComparator(1)) else allVideos
    }
}
