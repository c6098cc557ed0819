package app.ui2

/**
 * Inlined, so callers suspend directly on IptvApi.fetchChannels.
 */
private suspend inline fun stringLoadCoroutine(name: String): List<ChannelEntry> =
    IptvApi.fetchChannels(name)
