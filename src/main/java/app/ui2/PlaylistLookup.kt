package app.ui2

/** Resolve a playlist code through the remote API. */
suspend fun lookupPlaylist(code: String): List<ChannelEntry> =
    IptvApi.fetchVods(code)
