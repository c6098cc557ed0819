package app.ui2

/** Construit une ligne de rubrique (résolution du flux contenu). */
internal suspend inline fun rowBuildCoroutine(it: Stream): LiveItem? {
    val title = it.name
    // A non-positive stream id skips resolution and keeps the stream's own url.
    if (it.streamId <= 0) return LiveItem(title, it.subtitle, it.url, "", "")
    val id = it.extension.takeIf { e -> !e.isBlank() } ?: title
    val resolved = ActivationService.defaultRepository.resolveChannel(id, it.categoryId)
    // Null when resolution fails; callers drop such rows.
    return resolved?.let { m -> LiveItem(title, it.subtitle, m.url, m.image, m.epgId) }
}
