package app.ui2

/** Construit une ligne de rubrique (résolution du flux contenu). */
internal suspend inline fun rowBuildCoroutine(it: Stream): ProfileItem? {
    val title = it.name
    // A non-positive stream id skips resolution and keeps the stream's own url.
    if (it.streamId <= 0) return ProfileItem(title, it.label, it.url, "", "")
    val id = it.extension.takeIf { e -> !e.isBlank() } ?: title
    val resolved = ActivationService.defaultRepository.resolveChannel(id, it.categoryId)
    // Null when resolution fails; callers drop such rows.
    return resolved?.let { m -> ProfileItem(title, it.label, m.url, m.image, m.group) }
}
