/*
 * Resolves every item of a block concurrently in the given scope and drops those that resolve to
 * null. The rest replace the adapter rows in block order, since awaitAll keeps the order of its
 * inputs.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LoadEntriesJob(
  private val block: Block,
  private val adapter: ContentAdapter,
  private val callback: ClickHandler2,
  private val isPodcast: Boolean,
) {
  suspend fun invoke(scope: CoroutineScope) {
    val resolved = (block.items as List<Item>).map { item -> scope.async { ResolveEntryJob(isPodcast, item).invoke() } }
    val updated = resolved.awaitAll().filterNotNull()
    adapter.rows = updated
    adapter.notifyDataSetChanged()
    // The callback learns whether any row survived.
    callback.invoke(updated.isNotEmpty())
  }
}
