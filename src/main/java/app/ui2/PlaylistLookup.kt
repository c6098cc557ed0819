package app.ui2

/** Resolve a playlist code through the remote API. */
suspend fun lookupPlaylist(code: String): com.google.gson.JsonArray? =
    RemoteApi.fetchVods(code)
