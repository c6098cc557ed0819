package app.ui2

/**
 * Inlined, so callers suspend directly on IptvApi.fetchSeries.
 */
private suspend inline fun nameLoadCoroutine(name: String): List<ChannelEntry> =
    IptvApi.fetchSeries(name)
