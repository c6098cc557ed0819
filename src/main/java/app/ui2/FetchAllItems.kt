package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Runs one lookup per category concurrently; awaitAll keeps the input order.
 */
private suspend fun CoroutineScope.fetchAllItems(
    items: List<Category>,
    call: suspend (String) -> List<String>,
    onEach: (String) -> Unit,
) = items.map { item -> async { RemoteApi.findFirstMatch(call, item, onEach) } }.awaitAll()
