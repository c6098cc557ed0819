/*
 * Loads the item feed, keeps it in memory for ten minutes and filters it for the current profile
 * before returning it. loadItems runs the fetch on the IO dispatcher, stores the unfiltered list
 * with its timestamp, and passes either that list or the cached one through filterVisible.
 * findMatch maps a feed item back to a catalogue entry, and markLatestSeen stores the newest air
 * time under a key specific to each profile.
 */
package app.ui2

import android.content.Context
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ShowRepository {
    /**
     * The unfiltered list, paired with the wall-clock millis of its fetch. It is null until the
     * first load.
     */
    var cachedItems: Pair<Long, List<MediaItem>>? = null

    @JvmStatic
    fun parseItems(json: String): List<MediaItem> {
        // A missing "items" array yields an empty list. Elements that are not objects are dropped.
        // Missing fields default to empty strings or zero, and items with a blank id or name are
        // removed after mapping.
        val array = JSONObject(json).optJSONArray("items") ?: return emptyList()
        return (0 until array.length())
            .mapNotNull { array.optJSONObject(it) }
            .map { item ->
                MediaItem(
                    item.optString("type"),
                    item.optString("id"),
                    item.optString("name"),
                    item.optString("img"),
                    item.optString("cat"),
                    item.optString("cid"),
                    item.optLong("at"),
                    item.optString("ep"),
                    item.optInt("sn"),
                )
            }
            .filter { it.itemId.isNotBlank() && it.itemName.isNotBlank() }
    }

    fun filterVisible(context: Context, items: List<MediaItem>): List<MediaItem> =
        items.filter { item ->
            !PrefsStore.ADULT_PATTERN.containsMatchIn(item.category) &&
                !PrefsStore.ADULT_PATTERN.containsMatchIn(item.itemName)
        }.filter { item ->
            val type = if (item.type == "film") "vod" else "series"
            // Film items are checked against the profile's "vod" sets and all other types against
            // "series". For example, with blocked {"5"} and known {"5","7"}, category "7" is
            // dropped while "9" is kept as not yet known.
            val categoryId = item.categoryId
            val profile = ProfileStore.getCurrentProfile(context)
            @Suppress("UNCHECKED_CAST")
            val blocked = profile.cats[type] as Set<String>?
            @Suppress("UNCHECKED_CAST")
            val known = profile.known[type] as Set<String>?
            // Kept when no selection exists, the category is selected, or the category is not yet known.
            blocked == null || categoryId in blocked || (known != null && categoryId !in known)
        }

    fun markLatestSeen(context: Context, items: List<MediaItem>) {
        // If no air time is found, nothing is written.
        val latest = items.mapNotNull(MediaItem::airTime).maxOrNull() ?: return
        context.getSharedPreferences("samiptv_nouveautes", Context.MODE_PRIVATE)
            .edit()
            .putLong("seen${ProfileStore.getProfileSuffix(context)}", latest)
            .apply()
    }

    /**
     * Decomposes accented letters, removes the marks and lowercases. It then keeps only a-z,
     * digits and the listed Unicode range, so "Élite: S1" becomes "elites1".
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
        // The cache is used only when the call is not forced and the entry is younger than
        // CACHE_TTL_MS, which is 600000 ms.
        if (!forceRefresh && cached != null && System.currentTimeMillis() - cached.first < CACHE_TTL_MS) {
            return filterVisible(context, cached.second)
        }
        // NouveautesFetch is the IO block: the feed download with its cached fallback.
        @Suppress("UNCHECKED_CAST")
        val fetchedItems = withContext(Dispatchers.IO, NouveautesFetch(context, null) as suspend CoroutineScope.() -> List<MediaItem>)
        // The unfiltered list is cached so that a later profile change refilters without
        // refetching.
        cachedItems = System.currentTimeMillis() to fetchedItems
        return filterVisible(context, fetchedItems)
    }

    suspend fun findMatch(item: MediaItem): ChannelEntry? {
        val api = IptvApi
        val categories = if (item.type == "film") {
            api.fetchCategories(IptvApi.session().catVodLink)
        } else {
            api.fetchCategories(IptvApi.session().catSeriesLink)
        }
        // A category matches by id or by normalized name, so either one agreeing is enough.
        val matchingCategories = categories
            .filter { category -> category.id == item.categoryId || normalizeTitle(category.name) == normalizeTitle(item.category) }
        val normalizedName = normalizeTitle(item.itemName)
        for (category in matchingCategories) {
            val entries = if (item.type == "film") {
                api.fetchVods(category.id)
            } else {
                api.fetchSeries(category.id)
            }
            // Within each category, an id match wins over a title match. The first category
            // yielding either one ends the search, and null means no matching category held a
            // match.
            entries.firstOrNull { entry -> entry.id == item.itemId }?.let { return it }
            entries.firstOrNull { entry -> normalizeTitle(entry.title) == normalizedName }?.let { return it }
        }
        return null
    }

    private const val CACHE_TTL_MS = 10 * 60 * 1000L
}
