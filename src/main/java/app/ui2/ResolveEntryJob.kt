package app.ui2

class ResolveEntryJob(
    private val useSecondary: Boolean,
    private val entry: Item,
) {
    suspend fun invoke(): ChannelEntry? {
        // When useSecondary is false this resolves through resolvePrimary, otherwise through
        // resolveStream; a null result stays null.
        val channel = if (!useSecondary) {
            ActivationService.defaultRepository.resolvePrimary(entry.id, entry.name, entry.cat)
        } else {
            ActivationService.defaultRepository.resolveStream(entry.id, entry.name, entry.cat)
        }
        // Falls back to the entry's own image when the resolved one is blank
        return channel?.let {
            when (it.image.isBlank()) {
                true -> if (!entry.img.isBlank()) ChannelEntry.withImage(it, entry.img) else it
                else -> it
            }
        }
    }
}
