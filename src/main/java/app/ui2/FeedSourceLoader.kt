package app.ui2

import android.content.Context

/** Source YouTube fusionnée : une émission laissée sans vidéos → ses vidéos YouTube. */
class FeedSourceLoader(private val channel: Channel, private val appContext: Context, private val perSource: Int) {
    suspend operator fun invoke(): List<Video> {
        // Vidéos déjà chargées — réutilisation directe
        channel.videos?.let { return it as List<Video> }
        return try {
            // Sans id, le channelId est résolu depuis le handle.
            val channelId = if (channel.id.isBlank()) {
                EmissionsRepository.resolveChannelId(appContext, channel.handle)
            } else channel.id
            val vids = EmissionsRepository.loadCachedVideos(appContext, channelId, perSource)
            val name = channel.name
            // The source name replaces each video's channel only when it is not blank.
            vids.map { Video.withChannel(it, if (name.isBlank()) it.channel else name) }
        } catch (e: Exception) {
            // N'écrase pas une erreur déjà posée
            if (EmissionsRepository.lastSource == null) {
                val prefix = if ("".isBlank()) "Flux YouTube indisponible (clé API absente) : " else "YouTube : "
                EmissionsRepository.lastSource = prefix + e.message
            }
            // A failing source contributes nothing, so the merged load still completes.
            emptyList()
        }
    }
}
