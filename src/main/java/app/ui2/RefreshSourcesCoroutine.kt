/*
 * Runs one lookup per client concurrently in the given scope, then replaces the adapter rows with
 * the successful results.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun refreshSources(scope: CoroutineScope, clients: List<Item>, resultsAdapter: ContentAdapter, onDone: ClickHandler2) {
        val results = clients.map { client ->
        scope.async { runCatching { StationLookupTask(client).run() }.getOrNull() }

}

// Failed lookups were turned into null by runCatching and are dropped here; the survivors keep the
// clients' order.
val found = results.awaitAll().filterNotNull()
        resultsAdapter.rows = found
        resultsAdapter.notifyDataSetChanged()
        onDone.invoke(found.isNotEmpty())
    }
