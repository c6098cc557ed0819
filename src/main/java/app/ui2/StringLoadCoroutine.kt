package app.ui2

/**
 * Inlined, so callers suspend directly on RemoteApi.fetchChannels.
 */
private suspend inline fun stringLoadCoroutine(name: String): List<ChannelEntry> =
    RemoteApi.fetchChannels(name)
