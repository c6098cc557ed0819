/*
 * Turns a stream into a row: a stream with an id that is not positive keeps its own url, and any
 * other is resolved by extension, or by name if the extension is blank, giving null when
 * unresolved.
 */
package app.ui2

/** Construit une ligne de rubrique (résolution du flux contenu). */
internal suspend inline fun rowBuildCoroutine(stream: Stream): LiveItem? {
    val title = stream.name
    if (stream.streamId <= 0) return LiveItem(title, stream.subtitle, stream.url, "", "")
    val id = stream.extension.takeIf { extension -> !extension.isBlank() } ?: title
    val resolved = ActivationService.defaultRepository.resolveChannel(id, stream.categoryId)
    return resolved?.let { match -> LiveItem(title, stream.subtitle, match.url, match.image, match.epgId) }
}
