/*
 * Runs one FindFirstMatchJob per category concurrently in the receiver scope, sharing call and
 * onEach, and returns their results in category order.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun CoroutineScope.fetchAllItems(
    items: List<Category>,
    call: suspend (String) -> List<ChannelEntry?>,
    onEach: (ChannelEntry?) -> Boolean,
) = items.map { item -> async { FindFirstMatchJob(call, item, onEach).invoke() } }.awaitAll()
