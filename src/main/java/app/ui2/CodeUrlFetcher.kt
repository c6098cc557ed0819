package app.ui2

import java.net.URLEncoder

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolve a playlist code to its raw JSON within [timeoutMs]. Returns "{}"
 * for codes shorter than six characters.
 */
suspend fun fetchCodeUrl(code: String, timeoutMs: Long): String? {
    if (code.length < 6) return "{}"
    // Encoding keeps characters like & or spaces from breaking the query.
    val encoded = URLEncoder.encode(code, "UTF-8")
    val url = "https://panel.example/rvapi/app.php?code=$encoded"
    // Null when the fetch fails or the timeout is exceeded.
    return withTimeoutOrNull(timeoutMs) { fetchPlaylist(url) as String? }
}
