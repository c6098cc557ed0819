package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Off-main playlist fetch. */
suspend fun fetchPlaylist(code: String): Any? =
    withContext(Dispatchers.IO) { UrlFetcher(code, null).invoke(this, null) }
