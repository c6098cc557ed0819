/*
 * Returns the first fetched entry of a category that the predicate accepts, or null if none
 * matches or the fetch throws.
 */
package app.ui2

class FindFirstMatchJob(
  private val source: suspend (id: String) -> Iterable<ChannelEntry?>,
  private val item: Category,
  private val predicate: (ChannelEntry?) -> Boolean,
) {
  suspend fun invoke() = try {
    source(item.id).firstOrNull { entry ->
      predicate(entry)
    }
  } catch (_: Exception) {
    null
  }
}
