/*
 * Turns an item into a playable LiveItem by resolving its channel, and gives null when no channel
 * matches.
 */
package app.ui2

class StationLookupTask(private val item: Item) {
    suspend fun run(): LiveItem? {
        val channel = ActivationService.defaultRepository.resolveChannel(item.name, item.cat) ?: return null
        // The channel's image is used, or the item's image when that is blank.
        return LiveItem(item.name, "", channel.url, channel.image.ifBlank { item.img }, channel.epgId)
    }
}
