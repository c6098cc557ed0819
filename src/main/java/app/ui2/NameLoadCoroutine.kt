package app.ui2

/**
 * Inlined, so callers suspend directly on RemoteApi.fetchSeries.
 */
private suspend inline fun nameLoadCoroutine(name: String): List<ChannelEntry> =
    RemoteApi.fetchSeries(name)
