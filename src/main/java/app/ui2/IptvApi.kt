/*
 * Talks to a provider's JSON API over form POSTs: `register` exchanges an activation code for
 * credentials and a login URL, `login` turns those into a token and a set of endpoint links, and
 * the fetch methods read the current session from ActivationService to list categories, live
 * channels, VOD, series and episodes. Every fetch goes through `fetchCached`, which shares one
 * in-memory cache across threads, keeps entries for ten minutes and runs the network call on
 * Dispatchers.IO. Parsing is deliberately lenient: it tries several key spellings, unwraps objects
 * or arrays, and turns absent fields into empty strings rather than failing.
 */
package app.ui2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

internal object IptvApi {
    @JvmField
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(40, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
    /**
     * Maps the cache key to a pair of (time stored in epoch millis, response body); the concurrent
     * map lets coroutines resumed on different IO threads read and write it without extra locking.
     */
    private val responseCache = ConcurrentHashMap<String, Pair<Long, String>>()

    private const val REGISTER_URL = "https://provider.example/api/register.php"

    /**
     * Each fetch calls this before any network work, so a missing session fails fast with
     * FeedException.
     */
    fun session() = ActivationService.session
        ?: throw FeedException("Session expirée")

    /**
     * An object is unwrapped to its first array-valued property in key iteration order, e.g.
     * {"data":[…]} gives that array; an object with no array becomes a one-element array;
     * unparseable input gives an empty array only when blank, otherwise it throws.
     */
    private fun parseJsonArray(raw: String): JSONArray {
        val parsed = runCatching { JSONTokener(raw.trim()).nextValue() }.getOrNull()
        return when (parsed) {
            is JSONArray -> parsed
            is JSONObject -> parsed.keys().asSequence()
                .map { parsed.opt(it) }
                .firstOrNull { it is JSONArray } as? JSONArray
                ?: JSONArray().put(parsed)
            else -> {
                if (raw.isBlank()) JSONArray() else throw FeedException("Réponse invalide du serveur")
            }
        }
    }

    /**
     * An array yields its first element if that is an object, else an empty object, so `[]`
     * reaches the callers as an object whose "success" is empty and is therefore treated as
     * failure.
     */
    private fun parseJsonObject(raw: String): JSONObject {
        val parsed = runCatching { JSONTokener(raw.trim()).nextValue() }.getOrNull()
        return when (parsed) {
            is JSONObject -> parsed
            is JSONArray -> parsed.optJSONObject(0) ?: JSONObject()
            else -> throw FeedException("Réponse invalide du serveur")
        }
    }

    /**
     * Returns the trimmed value of the first key that is present, not JSON null and not blank, or
     * "" when none qualify; optString stringifies numbers and booleans, so {"success":1} gives
     * "1".
     */
    private fun JSONObject.firstNonEmpty(vararg keys: String): String {
        for (key in keys) {
            if (!has(key) || isNull(key)) continue
            val value = optString(key).trim()
            if (value.isNotEmpty()) return value
        }
        return ""
    }

    /**
     * Elements that are not objects, such as strings or nested arrays, are silently dropped.
     */
    private fun JSONArray.toJsonObjects(): List<JSONObject> = buildList {
        for (i in 0 until length()) {
            optJSONObject(i)?.let(::add)
        }
    }

    suspend fun fetchCached(url: String, params: Map<String, String>): String {
        // Params are sorted by name so map order does not change the key: url u with {token=t,
        // catid=5} gives "u?catid=5&token=t".
        val key = "$url?" + params.entries.sortedBy { it.key }.joinToString("&") { "${it.key}=${it.value}" }
        val now = System.currentTimeMillis()
        val cached = responseCache[key]
        // Entries younger than 600,000 ms (ten minutes) are served without a request.
        if (cached != null && now - cached.first < 10 * 60 * 1000L) return cached.second
        // If postForm throws, the exception propagates and nothing is stored.
        val body = withContext(Dispatchers.IO) { postForm(url, params) }
        // There is no per-entry eviction; once more than 300 keys exist, the whole cache is
        // emptied before the new entry is added.
        if (responseCache.size > 300) responseCache.clear()
        // The timestamp is taken after the response arrives, not from `now`, so slow requests do
        // not shorten the entry's lifetime.
        responseCache[key] = System.currentTimeMillis() to body
        return body
    }

    /** The provider's form POST (PostFormRequest's body), run on the calling thread. */
    private fun postForm(url: String, params: Map<String, String>): String =
        PostFormRequest(url, params, null).invoke(null, null) as String

    /**
     * Not cached, because every call must reach the server.
     */
    suspend fun register(code: String, stbId: String, model: String): RegisterResult {
        val body = withContext(Dispatchers.IO) {
            postForm(REGISTER_URL, mapOf("model" to model, "code" to code, "stbid" to stbId))
        }
        val json = parseJsonObject(body)
        val successValue = json.firstNonEmpty("success")
        // Success is "1" or "true" in any letter case; any other value, including a missing field,
        // counts as failure.
        val success = successValue == "1" || successValue.equals("true", true)
        val r = RegisterResult(
            success,
            json.firstNonEmpty("user"),
            json.firstNonEmpty("pass"),
            json.firstNonEmpty("token"),
            json.firstNonEmpty("loginLink", "loginlink", "login_link"),
            json.firstNonEmpty("msg", "message")
        )
        // Failure throws with the server's message, or a fixed text when the server sent none.
        if (!r.success) throw FeedException(r.msg.ifBlank { "Code invalide ou expiré" })
        return r
    }

    /**
     * Posts the credentials from `register` to the login URL that `register` returned, so
     * `register` must succeed first.
     */
    suspend fun login(
        register: RegisterResult,
        code: String,
        stbId: String
    ): LoginLinks {
        val body = withContext(Dispatchers.IO) {
            postForm(
                register.loginLink,
                mapOf(
                    "user" to register.user,
                    "pass" to register.pass,
                    "token" to register.token,
                    "code" to code,
                    "stbid" to stbId
                )
            )
        }
        val json = parseJsonObject(body)
        val successValue = json.firstNonEmpty("success")
        if (successValue != "1" && !successValue.equals("true", true)) {
            throw FeedException(json.firstNonEmpty("msg", "message").ifBlank { "Échec de connexion" })
        }
        // Falls back to the registration token when the login response carries none.
        val tok = json.firstNonEmpty("token").ifBlank { register.token }
        // Links missing from the response become "", and later fetches would post to that empty
        // URL.
        return LoginLinks(
            tok,
            json.firstNonEmpty("catLink"),
            json.firstNonEmpty("channelsLink"),
            json.firstNonEmpty("epgLink"),
            json.firstNonEmpty("catVodLink"),
            json.firstNonEmpty("vodsLink"),
            json.firstNonEmpty("vodInfoLink"),
            json.firstNonEmpty("catSeriesLink"),
            json.firstNonEmpty("seriesLink"),
            json.firstNonEmpty("serieInfoLink")
        )
    }

    /**
     * Depends on the session's category link.
     */
    suspend fun fetchDefaultCategories() = fetchCategories(session().catLink)

    /**
     * Takes the URL as a parameter so callers can point it at any category endpoint.
     */
    suspend fun fetchCategories(url: String): List<Category> {
        val links = session()
        val body = fetchCached(url, mapOf("token" to links.token))
        return parseJsonArray(body).toJsonObjects()
            .map { Category(it.firstNonEmpty("catId", "catid", "id"), it.firstNonEmpty("catName", "catname", "name")) }
    }

    suspend fun fetchChannels(categoryId: String): List<ChannelEntry> {
        val links = session()
        val body = fetchCached(links.channelsLink, mapOf("token" to links.token, "catid" to categoryId))
        // A channel without a stream URL gets a positional id, e.g. the third entry of category
        // "7" becomes "7-2".
        return parseJsonArray(body).toJsonObjects().mapIndexed { index, entry ->
            val stream = entry.firstNonEmpty("chUrl", "url")
            ChannelEntry(
                "live",
                stream.ifBlank { "$categoryId-$index" },
                entry.firstNonEmpty("chName", "name"),
                entry.firstNonEmpty("chImg", "img", "image"),
                stream,
                entry.firstNonEmpty(
                    "epgId", "epg_id", "epgid",
                    "tvgId", "tvg_id", "epg_channel_id",
                    "chId", "chid"
                )
            )
        }
    }

    suspend fun fetchVods(categoryId: String): List<ChannelEntry> {
        val links = session()
        val body = fetchCached(links.vodsLink, mapOf("token" to links.token, "catid" to categoryId))
        return parseJsonArray(body).toJsonObjects().map {
            // VOD entries carry no EPG id, so the last field is always "".
            ChannelEntry(
                "vod",
                it.firstNonEmpty("vodId", "vodid", "id"),
                it.firstNonEmpty("vodName", "name"),
                it.firstNonEmpty("vodImg", "img"),
                it.firstNonEmpty("vodUrl", "url"),
                ""
            )
        }
    }

    suspend fun fetchVodInfo(vodId: String): VodInfo {
        val links = session()
        val body = fetchCached(links.vodInfoLink, mapOf("token" to links.token, "vodid" to vodId))
        // An empty response yields an empty object, so every VodInfo field becomes "".
        val info = parseJsonArray(body).toJsonObjects().firstOrNull() ?: JSONObject()
        return VodInfo(
            info.firstNonEmpty("director"),
            info.firstNonEmpty("plot"),
            info.firstNonEmpty("cast"),
            info.firstNonEmpty("rating"),
            info.firstNonEmpty("releaseDate", "releasedate"),
            info.firstNonEmpty("vodImg", "img"),
            info.firstNonEmpty("genre"),
            info.firstNonEmpty("duration")
        )
    }

    suspend fun fetchSeries(categoryId: String): List<ChannelEntry> {
        val links = session()
        val body = fetchCached(links.seriesLink, mapOf("token" to links.token, "catid" to categoryId))
        return parseJsonArray(body).toJsonObjects().map {
            // Series entries have no stream URL; playback comes from `fetchSeriesEpisodes`.
            ChannelEntry(
                "series",
                it.firstNonEmpty("serieId", "serieid", "id"),
                it.firstNonEmpty("serieName", "name"),
                it.firstNonEmpty("serieImg", "img"),
                "",
                ""
            )
        }
    }

    suspend fun fetchSeriesEpisodes(serieId: String): List<Episode> {
        val links = session()
        val body = fetchCached(links.serieInfoLink, mapOf("token" to links.token, "serieid" to serieId))
        // Unlike the other fetches, an unparseable or blank body returns an empty list instead of
        // throwing.
        val parsed = runCatching { JSONTokener(body.trim()).nextValue() }.getOrNull()
            ?: return emptyList()
        val out = ArrayList<Episode>()
        // Episodes with no season anywhere in their path get season 0.
        collectEpisodes(out, parsed, 0)
        return out
    }

    // Walk the structure generically: any object carrying an episode stream URL
    // is treated as an episode, remembering the enclosing season number.
    private fun collectEpisodes(out: ArrayList<Episode>, node: Any?, currentSeason: Int) {
        // Primitive values fall through both branches and are ignored; array elements inherit the
        // caller's season.
        when (node) {
            is JSONArray -> for (i in 0 until node.length()) {
                collectEpisodes(out, node.opt(i), currentSeason)
            }
            is JSONObject -> {
                // An object with any stream URL becomes an episode and its children are not
                // searched further.
                if (node.firstNonEmpty("url", "epUrl", "streamUrl").isNotEmpty()) {
                    out.add(
                        Episode(
                            node.firstNonEmpty("season", "season_num", "seasonNumber", "saison", "seasonId")
                                .parseLeadingInt() ?: currentSeason,
                            node.firstNonEmpty("episode_num", "episodeNumber", "episode", "epNum", "num")
                                .parseLeadingInt() ?: 0,
                            node.firstNonEmpty("title", "name", "epName"),
                            node.firstNonEmpty("url", "epUrl", "streamUrl"),
                            node.firstNonEmpty("image", "img", "epImg", "cover")
                        )
                    )
                } else {
                    // This list of season keys differs from the one used for episodes: it reads
                    // "season_number" and "number" rather than "season_num" and "seasonId".
                    val season = node.firstNonEmpty("season", "season_number", "seasonNumber", "saison", "number")
                        .parseLeadingInt() ?: currentSeason
                    val keys = node.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = node.opt(key)
                        if (value is JSONArray || value is JSONObject) {
                            // A numeric key overrides the season for its subtree, so in
                            // {"seasons":{"2":[…]}} those episodes get season 2 unless they carry
                            // their own.
                            collectEpisodes(out, value, key.toIntOrNull() ?: season)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the first run of digits anywhere in the string, so "Saison 3" gives 3 and "S02E05"
     * gives 2; no digits, or a run too long for Int, gives null.
     */
    private fun String.parseLeadingInt(): Int? = Regex("\\d+").find(this)?.value?.toIntOrNull()
}
