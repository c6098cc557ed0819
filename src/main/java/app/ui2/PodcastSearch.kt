/*
 * Searches the iTunes Search API for podcasts and turns each result that has a feed URL into a
 * "podcast" ChannelEntry. searchPodcasts queries the sa and fr storefronts one after another
 * through fetchPodcasts. fetchPodcasts builds the query URL, fetches the text on IO and parses the
 * JSON. CATEGORIES pairs each quick tab with a search term and the storefront it belongs to.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/** iTunes Search API podcast search (no key). */
object PodcastSearch {

    // Quick category tabs → search term (Arabic for the SA country set).
    val CATEGORIES = listOf(
        PodcastCategory("quran", "📖 القرآن الكريم", "القرآن الكريم", "sa"),
        PodcastCategory("islam", "🕌 دين / Islam", "إسلام", "sa"),
        PodcastCategory("tunisie", "🇹🇳 Tunisie", "tunisie", "fr"),
        PodcastCategory("histoire_ar", "📜 تاريخ", "تاريخ", "sa"),
        PodcastCategory("self", "🌱 تطوير الذات", "تطوير الذات", "sa"),
        PodcastCategory("kids", "🧸 قصص أطفال", "قصص أطفال", "sa"),
        PodcastCategory("news", "📰 Actualités", "actualités", "fr"),
        PodcastCategory("histoire", "🏛️ Histoire", "histoire", "fr"),
        PodcastCategory("sport", "⚽ Sport", "football", "fr"),
        PodcastCategory("humour", "😂 Humour", "humour", "fr"),
        PodcastCategory("tech", "💻 Tech", "technologie", "fr"),
    )

    suspend fun searchPodcasts(term: String): List<ChannelEntry> {
        // A failure in either storefront becomes an empty list for that storefront, so the search
        // does not fail as a whole and returns whatever succeeded.
        val sa = runCatching { fetchPodcasts(term, "sa") }.getOrDefault(emptyList())
        val fr = runCatching { fetchPodcasts(term, "fr") }.getOrDefault(emptyList())
        // distinctBy keeps the first entry for each id, so sa results win over fr duplicates.
        return (sa + fr).distinctBy { it.id }
    }

    suspend fun fetchPodcasts(term: String, country: String): List<ChannelEntry> {
        val url = "https://itunes.apple.com/search".toHttpUrl().newBuilder()
            .addQueryParameter("media", "podcast")
            .addQueryParameter("entity", "podcast")
            .addQueryParameter("limit", "60")
            .addQueryParameter("country", country)
            .addQueryParameter("term", term)
            .build().toString()
        // A body that is not a JSON object makes JSONObject throw. searchPodcasts absorbs that as
        // an empty list.
        val json = JSONObject(withContext(Dispatchers.IO, FetchTextCoroutine(url, null) as suspend CoroutineScope.() -> String))
        val results = json.optJSONArray("results") ?: return emptyList()
        return (0 until results.length()).mapNotNull { i ->
            val podcast = results.optJSONObject(i) ?: return@mapNotNull null
            // Results without a feedUrl are dropped.
            val feed = podcast.optString("feedUrl").ifBlank { return@mapNotNull null }
            // When collectionId is missing, the feed URL becomes the id, so every entry still has
            // a value for distinctBy.
            val collectionId = podcast.optString("collectionId", feed)
            val title = podcast.optString("collectionName")
            // Prefers artworkUrl600 and falls back to artworkUrl100 when it is blank. Both may be
            // blank.
            val art = podcast.optString("artworkUrl600").ifBlank { podcast.optString("artworkUrl100") }
            ChannelEntry("podcast", collectionId, title, art, feed, "")
        }
    }
}
