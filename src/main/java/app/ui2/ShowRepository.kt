package app.ui2

import android.content.Context
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ShowRepository {
    var cachedItems: Pair<Long, List<MediaItem>>? = null

    /**
     * A missing "items" array gives an empty list. Absent fields become empty strings or zero, so
     * blank ids or names are dropped after mapping.
     */
    fun parseItems(json: String): List<MediaItem> {
        val array = JSONObject(json).optJSONArray("items") ?: return emptyList()
        return (0 until array.length())
            .mapNotNull { array.optJSONObject(it) }
            .map { item ->
                MediaItem(
                    itemType = item.optString("type"),
                    itemId = item.optString("id"),
                    itemName = item.optString("name"),
                    imageUrl = item.optString("img"),
                    category = item.optString("cat"),
                    categoryId = item.optString("cid"),
                    airTime = item.optLong("at"),
                    airText = item.optString("ep"),
                    seriesCode = item.optInt("sn"),
                )
            }
            .filter { it.itemId.isNotBlank() && it.itemName.isNotBlank() }
    }

    /**
     * Items whose category or name matches the adult pattern are removed first. Anything not typed
     * "film" is checked against the series selection.
     */
    fun filterVisible(context: Context, items: List<MediaItem>): List<MediaItem> =
        items.filter { item ->
            !PrefsStore.ADULT_PATTERN.containsMatchIn(item.category) &&
                !PrefsStore.ADULT_PATTERN.containsMatchIn(item.itemName)
        }.filter { item ->
            val type = if (item.itemType == "film") "vod" else "series"
            val categoryId = item.categoryId
            val profile = CountDownLatchExample.loadProfile(context)
            val blocked = profile.query[type]
            val known = profile.view[type]
            // Kept when no selection exists, the category is selected, or the category is not yet known.
            blocked == null || categoryId in blocked || (known != null && categoryId !in known)
        }

    fun markLatestSeen(context: Context, items: List<MediaItem>) {
        // An empty list returns before writing, leaving the stored value unchanged.
        val latest = items.mapNotNull(MediaItem::airTime).maxOrNull() ?: return
        context.getSharedPreferences("samiptv_nouveautes", Context.MODE_PRIVATE)
            .edit()
            .putLong("seen${CountDownLatchExample.suffix(context)}", latest)
            .apply()
    }

    /**
     * Accents are stripped and only ASCII letters, digits and Arabic-block characters are kept:
     * "Élite: Saison 2" becomes "elitesaison2".
     */
    fun normalizeTitle(value: String): String = Normalizer.normalize(value, Normalizer.Form.NFD)
        .replace(Regex("\\p{M}"), "")
        .lowercase(Locale.ROOT)
        .replace(Regex("[^a-z0-9\\u0600-\\u06FF]"), "")

    suspend fun loadItems(
        context: Context,
        forceRefresh: Boolean,
    ): List<MediaItem> {
        val cached = cachedItems
        // The cache is reused only when not forced and younger than 600000 ms (10 minutes).
        // Filtering still reruns, so preference changes apply to cached items.
        if (!forceRefresh && cached != null && System.currentTimeMillis() - cached.first < CACHE_TTL_MS) {
            return filterVisible(context, cached.second)
        }
        val fetchedItems = withContext(Dispatchers.IO) { NouveautesFetch(context) }
        // The unfiltered list is cached so that later filter changes need no refetch.
        cachedItems = System.currentTimeMillis() to fetchedItems
        return filterVisible(context, fetchedItems)
    }

    suspend fun findMatch(item: MediaItem): ChannelEntry? {
        val api = IptvApi
        val categories = if (item.itemType == "film") {
            api.fetchCategories(IptvApi.endpoints().vodCategoriesUrl)
        } else {
            api.fetchCategories(IptvApi.endpoints().seriesCategoriesUrl)
        }
        val matchingCategories = categories
            .filter { category -> category.id == item.categoryId || normalizeTitle(category.name) == normalizeTitle(item.category) }
        val normalizedName = normalizeTitle(item.itemName)
        for (category in matchingCategories) {
            val entries = if (item.itemType == "film") {
                api.fetchVodEntries(category.id)
            } else {
                api.fetchSeriesEntries(category.id)
            }
            // Within each category an id match beats a title match. The first category with either
            // match ends the search.
            entries.firstOrNull { entry -> entry.id == item.itemId }?.let { return it }
            entries.firstOrNull { entry -> normalizeTitle(entry.title) == normalizedName }?.let { return it }
        }
        return null
    }

    private const val CACHE_TTL_MS = 10 * 60 * 1000L
}
