/*
 * Keeps categories whose trimmed, lowercased names appear in the panel's stored list; when that
 * list is empty, it keeps names containing "kids" or "anime" instead.
 */
package app.ui2

object ContentFilter {

    val kidsPattern = Regex("kids|anime")

    suspend fun filterByTerms(panelKey: String, items: List<Category>): List<Category> {
        val raw = EmissionsRepository.loadKidsPanel(panelKey)
        return if (raw.isNotEmpty()) {
            val normalized = raw.map { it.trim().lowercase() }.toSet()
            items.filter { it.name.trim().lowercase() in normalized }
        } else {
            items.filter { it.name.contains(kidsPattern) }
        }
    }
}
