/*
 * Loads YouTube channel lists and their videos for several catalogs and keeps caches and user
 * choices in one SharedPreferences file. loadChannels picks the channels: it tries a feed URL
 * first, then a remote JSON catalog, then the built-in list, and adds the user's own channels at
 * the end. loadAllVideos then fetches each channel's videos in parallel through loadCachedVideos,
 * which keeps a timestamped JSON copy per channel for 30 minutes. Channels that have only a handle
 * get their UC id from resolveChannelId, which stores each result under an "h_" key. Network text
 * comes through fetchText on the IO dispatcher, and playback goes to YouTubePlayerActivity.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.lorromex.samiptv.YouTubePlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Charge et met en cache les vidéos des chaînes YouTube (cache persistant).
 * Lit la liste des chaînes depuis le catalogue JSON, puis récupère les
 * derniers contenus (playlistItems.list, pages de 50).
 */
object EmissionsRepository {
    // Réinitialisée à chaque chargement de catalogue.
    @Volatile var lastSource: String? = null

    /**
     * Built-in fallback for emissions. It is the only catalog here with a feed URL, so
     * loadChannels tries that feed first. Diwan FM has an empty id and only a handle, so
     * loadAllVideos resolves its id when it loads.
     */
    @JvmField
    val EMISSIONS = Catalog("emissions", "https://media.example/catalog/emissions.json", "https://media.example/catalog/emissions_feed.php", listOf(
        Channel("Elhiwar Ettounsi", "UCXzmMkXaHxMVlutDBD8goHA", "", "📺 Télé & replays", null),
        Channel("Attessia TV", "UCQS3ejF2jBAhwmbGD9Q3oeA", "", "📺 Télé & replays", null),
        Channel("Attessia Replay", "UCGxBePbRa6fumnxqEqUqM4A", "", "📺 Télé & replays", null),
        Channel("Watania Replay", "UCdvWVsmQBROkgcGzVep73oA", "", "📺 Télé & replays", null),
        Channel("Watania 2 Replay", "UCJW9gatYczI191TunQxMGbA", "", "📺 Télé & replays", null),
        Channel("Mosaïque FM", "UC6y8T-vG9SeQ-FKOCt_o8MA", "", "📻 Radios en vidéo", null),
        Channel("IFM", "UCvPW0VhnTcxYjWIxCvMlw2Q", "", "📻 Radios en vidéo", null),
        Channel("Diwan FM", "", "@diwanfmlive", "📻 Radios en vidéo", null)
    ), true, false, null, false)

    @JvmField
    val CUISINE = Catalog("cuisine", "https://media.example/catalog/cuisine.json", null, listOf(Channel("Cuisine tunisienne Zakia", "UCCNSdCs5iNaSdV3DOdSNwPg", "", "🇹🇳 Cuisine tunisienne", null),
        Channel("Fatafeat فتافيت", "UCU8vqcbu1R04Wt9_sz8Fh3g", "", "🌙 Cuisine orientale", null),
        Channel("Ennahar TV Cook", "UCUDUY5pXgRTWchz2iaCeQpA", "", "🌍 Maghreb", null),
        Channel("Oum Walid", "UCVXD2kNki3rfLMhF8uNIcBQ", "", "🌍 Maghreb", null)
    ), true, false, null, false)

    @JvmField
    val MUSIQUE = Catalog("musique", "https://media.example/catalog/musique.json", null, listOf(
        Channel("Oum Kalthoum", "", "@ummkulthum", "Oum Kalthoum", null)
    ), true, true, null, true)

    @JvmField
    val PODCASTS = Catalog("podcasts", "https://media.example/catalog/podcasts.json", null, listOf(
        Channel("Thmanyah ثمانية", "UCwjLh640nGXSGa9iHRS31ag", "", "Podcasts arabes", null),
        Channel("Da7ee7 الدحيح", "UCVfTKYTE0qyCZ2qDWC41wtQ", "", "Podcasts arabes", null)
    ), true, false, null, false)

    /**
     * Uses the same kids.json URL as KIDS_SONGS. The two differ in their channel lists and in the
     * string argument, "cartoons" here and "songs" there.
     */
    @JvmField
    val KIDS_CARTOONS = Catalog("kids_cartoons", "https://media.example/catalog/kids.json", null, listOf(
        Channel("Spacetoon", "UCuQKih3Ac3NABADQKQdeV6A", "", "Spacetoon", null),
        Channel("Adam wa Mishmish", "UC2mcPN2YDX31oaLnfZScx_g", "", "Adam wa Mishmish", null),
        Channel("Masha et Michka", "UCjd32KVfRCli1d9iqo4YZ5A", "", "Masha et Michka", null),
        Channel("Peppa Pig", "UCXptamDYEVcU4JCio30hYTw", "", "Peppa Pig", null)
    ), false, true, "cartoons", false)

    @JvmField
    val KIDS_SONGS = Catalog("kids_songs", "https://media.example/catalog/kids.json", null, listOf(
        Channel("Toyor Al Janah", "UCozAuGJZ5MPoijz8IE_1Gtw", "", "Toyor Al Janah", null),
        Channel("Cocomelon Arabic", "UCpcZREaNdYfSzpbQmo3IiZA", "", "Cocomelon Arabic", null)
    ), false, true, "songs", true)

    /**
     * Every cache and user list lives in this one private file, kept apart by key prefix: "user"
     * for user channels, "v_" for video lists and "h_" for resolved handles.
     */
    fun prefs(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences("samiptv_emissions", Context.MODE_PRIVATE)

    /**
     * The emissions catalog keeps the bare key "user", while each other catalog gets "user_<key>".
     * For example, cuisine becomes "user_cuisine".
     */
    fun prefKey(cat: Catalog): String = if (cat.key == "emissions") "user" else "user_${cat.key}"

    /** Libellé relatif simple pour la date de publication. */
    @JvmStatic
    fun formatAgo(ts: Long): String {
        // A zero or negative timestamp is what parseDate returns on failure, so such a value gets
        // an empty label.
        if (ts <= 0L) return ""
        // Integer division turns the elapsed milliseconds into whole minutes. A timestamp in the
        // future gives a negative count, which the first branch raises to 1 min.
        val min = (System.currentTimeMillis() - ts) / 60000
        return when {
            min < 60 -> "il y a ${min.coerceAtLeast(1L)} min"
            // Each branch truncates. For example, 150 minutes gives 150/60 = "il y a 2 h". A month
            // counts as 30 days, so 45 days (64800 min / 43200) gives "il y a 1 mois".
            min < 24 * 60 -> "il y a ${min / 60} h"
            min < 30L * 24 * 60 -> "il y a ${min / (24 * 60)} j"
            else -> "il y a ${min / (30L * 24 * 60)} mois"
        }
    }

    /**
     * The pattern has no offset field and is fixed to UTC. parseDate cuts any trailing Z or
     * fraction away with take(19) before parsing.
     */
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun parseDate(s: String): Long {
        return try {
            // SimpleDateFormat is not thread-safe, and concurrent coroutines share this one
            // instance, so each parse holds its lock.
            synchronized(DATE_FORMAT) { DATE_FORMAT.parse(s.take(19))?.time ?: 0L }
        } catch (e: Throwable) {
            // Any empty or unparsable string maps to 0. formatAgo shows 0 as an empty label, and a
            // newest-first sort puts it after positive timestamps.
            0L
        }
    }

    // Sérialisation des vidéos en cache : {"t": horodatage, "v": [{i, n, c, p}]}.
    fun serializeVideos(list: List<Video>): String {
        val arr = JSONArray()
        list.forEach { arr.put(JSONObject().put("i", it.id).put("n", it.title).put("c", it.channel).put("p", it.published)) }
        // The top-level "t" is the write time. loadCachedVideos compares it with its 30-minute
        // limit.
        return JSONObject().put("t", System.currentTimeMillis()).put("v", arr).toString()
    }

    fun parseVideos(obj: JSONObject): List<Video> {
        // A missing "v" array gives an empty list. Entries that are not objects are skipped, and
        // missing fields default to an empty string or 0.
        val arr = obj.optJSONArray("v") ?: return emptyList()
        val out = mutableListOf<Video>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            out.add(Video(o.optString("i"), o.optString("n"), o.optString("c"), o.optLong("p")))
        }
        return out
    }

    /**
     * Niveaux d'éducation depuis le catalogue réseau (objet "levels" de
     * education.json). La liste n'est jamais en dur : elle vient uniquement
     * du réseau. Renvoie null en cas d'erreur.
     */
    suspend fun loadEducationLevels(): Set<String>? {
        return try {
            val body = fetchText("https://media.example/catalog/education.json")
            // A missing "levels" object gives an empty set, while a network or parse failure gives
            // null, so callers can tell "no levels" apart from an error.
            val levels = JSONObject(body).optJSONObject("levels") ?: return emptySet()
            val keys = levels.keys() ?: return emptySet()
            // Only keys whose value is itself a JSON object count as levels; keys that hold
            // strings or arrays are dropped.
            keys.asSequence().mapNotNull { key -> if (levels.optJSONObject(key) != null) key else null }.toSet()
        } catch (e: Exception) {
            null
        }
    }

    /** Lance la lecture d'une liste de vidéos à partir de [startIndex]. */
    @JvmStatic
    fun playVideos(activity: Activity, videos: List<Video>, startIndex: Int) {
        YouTubePlayerActivity.start(activity, videos, startIndex, true, "", false)
    }

    @JvmStatic
    fun playVideo(activity: Activity, video: Video, section: String) {
        // Wraps the single video in a one-element list starting at index 0. Unlike playVideos, it
        // passes the caller's section and false as the first flag.
        YouTubePlayerActivity.start(activity, listOf(video), 0, false, section, false)
    }

    /**
     * Reads the feed format, where each channel carries its videos inline. The handle is always
     * empty, and the section's title becomes each channel's section.
     */
    fun parseChannelSections(body: String): ArrayList<Channel> {
        val out = arrayListOf<Channel>()
        val sections = JSONObject(body).optJSONArray("sections") ?: return out
        for (i in 0 until sections.length()) {
            val section = sections.optJSONObject(i) ?: continue
            val channels = section.optJSONArray("channels") ?: continue
            for (j in 0 until channels.length()) {
                val ch = channels.optJSONObject(j) ?: continue
                val name = ch.optString("name")
                // A channel without a "videos" array still gives a Channel, with an empty video
                // list.
                val list = ch.optJSONArray("videos") ?: JSONArray()
                val vids = mutableListOf<Video>()
                for (k in 0 until list.length()) {
                    val v = list.optJSONObject(k) ?: continue
                    val vid = v.optString("id")
                    vids.add(Video(vid, v.optString("title"), name, parseDate(v.optString("published"))))
                }
                // Blank ids are filtered out after parsing. A channel whose videos all lack ids
                // therefore ends with an empty list, and loadChannels treats that as having no
                // videos.
                out.add(Channel(name, ch.optString("id"), "", section.optString("title"), vids.filterNot { it.id.isBlank() }))
            }
        }
        return out
    }

    /**
     * emissions.json au format plateforme : {"sections":[{"title","channels":
     * [{"name","id"|"handle"}]}]}. On mappe sur des Channel typés handle.
     */
    fun parseHandleChannels(root: JSONObject?): ArrayList<Channel> {
        val out = arrayListOf<Channel>()
        // A null root, such as a missing level object, gives an empty list, which makes
        // loadChannels fall back to the built-in channels.
        val sections = root?.optJSONArray("sections") ?: return out
        for (i in 0 until sections.length()) {
            val section = sections.optJSONObject(i) ?: continue
            val sectionTitle = section.optString("title")
            val channels = section.optJSONArray("channels") ?: continue
            for (j in 0 until channels.length()) {
                val ch = channels.optJSONObject(j) ?: continue
                val id = ch.optString("id").trim()
                val handle = ch.optString("handle").trim()
                // An entry needs an id or a handle. An entry with only a handle keeps an empty id,
                // and loadAllVideos resolves it later.
                if (id.isEmpty() && handle.isEmpty()) continue
                out.add(Channel(ch.optString("name"), id, handle, sectionTitle, null))
            }
        }
        return out
    }

    @JvmStatic
    fun saveUserChannels(ctx: Context, cat: Catalog, list: List<Channel>) {
        val arr = JSONArray()
        // Only name and id are stored. Handle and section are not saved, and loadUserChannels
        // always restores the section as "⭐ Mes chaînes".
        list.forEach { arr.put(JSONObject().put("name", it.name).put("id", it.id)) }
        prefs(ctx).edit().putString(prefKey(cat), arr.toString()).apply()
    }

    @JvmStatic
    fun loadUserChannels(ctx: Context, cat: Catalog): ArrayList<Channel> {
        // Missing or corrupt stored JSON is read as an empty list instead of an error.
        val arr = try { JSONArray(prefs(ctx).getString(prefKey(cat), "[]")) } catch (e: Exception) { JSONArray() }
        val out = arrayListOf<Channel>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val id = o.optString("id")
            out.add(Channel(o.optString("name"), id, "", "⭐ Mes chaînes", null))
        }
        return out
    }

    /**
     * Chaînes d'un catalogue : celles du flux ([Catalog.feedUrl]) si au moins
     * une a des vidéos, sinon celles du catalogue JSON, sinon la liste intégrée ;
     * les chaînes de l'utilisateur sont ajoutées à la fin.
     */
    suspend fun loadChannels(ctx: Context, cat: Catalog): List<Channel> {
        lastSource = null
        val feedUrl = cat.feedUrl
        // A failed feed request or parse is swallowed and counts as having no feed.
        val sections: List<Channel> = if (feedUrl == null) emptyList() else try {
            parseChannelSections(fetchText(feedUrl))
        } catch (e: Exception) {
            emptyList()
        }
        // The feed wins only if at least one channel has videos. Otherwise all of it is dropped:
        // for example, three channels that all have empty lists fall through to the remote
        // catalog.
        val withVideos = if (sections.any { !it.videos.isNullOrEmpty() }) sections else emptyList()
        // Empty video lists are replaced by null, so later code sees videos as either null or
        // non-empty.
        val feedChannels = withVideos.map { if (it.videos.isNullOrEmpty()) Channel(it.name, it.id, it.handle, it.section, null) else it }
        val channels = feedChannels.ifEmpty {
            try {
                val root = JSONObject(fetchText(cat.remoteUrl))
                val level = cat.level
                // When a level is set, channels come from root.levels.<level>. A missing level
                // object becomes null, which parses to an empty list.
                parseHandleChannels(if (level == null) root else root.optJSONObject("levels")?.optJSONObject(level))
            } catch (e: Exception) {
                emptyList()
            }
        }
        // User channels are added after whichever source won, even the built-in fallback. Channels
        // that appear in both lists are kept twice.
        return channels.ifEmpty { cat.builtIn as List<Channel> } + loadUserChannels(ctx, cat)
    }

    /**
     * Ajoute une chaîne ou une playlist saisie par l'utilisateur (URL, @handle,
     * identifiant UC… ou PL…/OL…) aux chaînes personnelles du catalogue.
     */
    suspend fun addUserChannel(ctx: Context, cat: Catalog, input: String): Channel {
        val text = input.trim()
        // A list= query parameter takes priority, so a watch URL carrying list=PL… gives that
        // playlist id. A bare string counts as a playlist only if it starts with PL or OL followed
        // by at least 10 more id characters.
        val playlistId = Regex("[?&]list=([0-9A-Za-z_-]+)").find(text)?.groupValues?.get(1)
            ?: Regex("^(PL|OL)[0-9A-Za-z_-]{10,}$").find(text)?.value
        // If there is no playlist, a 24-character UC id anywhere in the text is used. Failing
        // that, an @handle from the text is used, or else the last path segment with @ added in
        // front. resolveChannelId looks these up and may throw FeedException.
        val id = playlistId
            ?: Regex("(UC[0-9A-Za-z_-]{22})").find(text)?.value
            ?: resolveChannelId(ctx, Regex("@[^/?\\s]+").find(text)?.value ?: "@" + text.substringAfterLast('/'))
        // Sans clé API YouTube : titre lu sans passer par l'API.
        val title = if ("".isBlank()) {
            // The fetcher's result is used as a pair whose first part is taken as the title. Any
            // failure gives an empty title.
            runCatching { withContext(Dispatchers.Default) { YoutubeFeedFetcher(id)() }.first }.getOrDefault("")
        } else {
            // The API path asks for playlists or channels depending on whether a playlist id was
            // found.
            val path = (if (playlistId != null) "playlists" else "channels") + "?part=snippet&id=" + id
            val body = withContext(Dispatchers.IO) { YouTubeApiFetcher.fetch(path, ctx) }
            JSONObject(body).optJSONArray("items")?.optJSONObject(0)?.optJSONObject("snippet")?.optString("title") ?: ""
        }
        // A blank title falls back to the last path segment of the input.
        val channel = Channel(if (title.isBlank()) text.substringAfterLast('/') else title, id, "", "⭐ Mes chaînes", null)
        // Any stored entry with the same id is removed before the new one is appended, so adding a
        // channel again moves it to the end instead of duplicating it.
        val others = loadUserChannels(ctx, cat).filter { it.id != id }
        saveUserChannels(ctx, cat, others + channel)
        return channel
    }

    /**
     * Vidéos d'une chaîne, en cache 30 min.
     *
     * [pages] = nombre de pages de 50 vidéos par chaîne.
     */
    suspend fun loadCachedVideos(ctx: Context, videoKey: String, pages: Int): List<Video> {
        // Each page count has its own cache entry. For example, key "abc" with 3 pages uses
        // "v_abc_3", while 1 page uses "v_abc".
        val key = if (pages > 1) "v_${videoKey}_$pages" else "v_$videoKey"
        val prefs = prefs(ctx)
        // Stored text that does not parse is treated as having no cache.
        val cached = prefs.getString(key, null)?.let { runCatching { JSONObject(it) }.getOrNull() }
        // 1,800,000 ms is 30 minutes. An entry younger than that is returned without any network
        // call.
        if (cached != null && System.currentTimeMillis() - cached.optLong("t") < 1_800_000L) {
            return parseVideos(cached)
        }
        return try {
            // Sans clé API YouTube : vidéos lues sans passer par l'API.
            val videos = if ("".isBlank()) {
                // The second part of the fetcher's result is the video list.
                withContext(Dispatchers.Default) { YoutubeFeedFetcher(videoKey)() }.second
            } else {
                try {
                    fetchPlaylistVideos(ctx, videoKey, pages)
                } catch (e: Exception) {
                    // Repli sans API ; l'erreur d'origine est relancée si rien n'est trouvé.
                    withContext(Dispatchers.Default) { YoutubeFeedFetcher(videoKey)() }.second.ifEmpty { throw e }
                }
            }
            // An empty result never overwrites an existing cache. With no cache at all, the empty
            // list is stored and timestamped, so it is reused for the next 30 minutes.
            if (videos.isNotEmpty() || cached == null) {
                prefs.edit().putString(key, serializeVideos(videos)).apply()
            }
            // When the fetch returns nothing, the older cached list is served instead.
            if (videos.isEmpty() && cached != null) parseVideos(cached) else videos
        } catch (e: Exception) {
            // On error the cache is served whatever its age. The exception reaches the caller only
            // when there is no cache.
            if (cached != null) parseVideos(cached) else throw e
        }
    }

    /** Charge en parallèle les vidéos de plusieurs chaînes. */
    suspend fun loadAllVideos(ctx: Context, channels: List<Channel>, newestFirst: Boolean): List<Video> = coroutineScope {
        // One page per channel, so the cache keys take the short "v_<id>" form.
        val pages = 1
        val all = channels.map { ch ->
            async {
                // Handle-only channels are resolved first. If resolving or loading fails, that
                // channel gives an empty list, so one bad channel does not cancel the others in
                // the coroutineScope.
                runCatching { loadCachedVideos(ctx, ch.id.ifEmpty { resolveChannelId(ctx, ch.handle) }, pages) }.getOrDefault(emptyList())
            }
        }.awaitAll().flatten()
        // Sorting happens after flattening, so videos from all channels are mixed by publish time.
        // Without sorting, the order follows the channel list and then each channel's own order.
        if (newestFirst) all.sortedByDescending { it.published } else all
    }

    /**
     * Reads playlistItems 50 at a time until there is no nextPageToken or [pages] pages have been
     * read. The do-while loop always makes at least one request, even when pages is 0 or less.
     */
    suspend fun fetchPlaylistVideos(ctx: Context, channelId: String, pages: Int): List<Video> {
        val out = mutableListOf<Video>()
        // Playlist des mises en ligne d'une chaîne : UC… -> UU…
        val playlistId = if (channelId.startsWith("UC")) "UU" + channelId.drop(2) else channelId

        var token = ""
        var pageCount = 0
        do {
            // The first request has no pageToken; each later one passes the token from the page
            // before.
            val url = "playlistItems?part=snippet&maxResults=50&playlistId=$playlistId" + if (token.isEmpty()) "" else "&pageToken=$token"
            val body = withContext(Dispatchers.IO) { YouTubeApiFetcher.fetch(url, ctx) }
            val page = JSONObject(body)
            // A page without items stops paging, but videos already collected are kept.
            val items = page.optJSONArray("items") ?: break
            for (i in 0 until items.length()) {
                val snippet = items.optJSONObject(i)?.optJSONObject("snippet") ?: continue
                val vid = snippet.optJSONObject("resourceId")?.optString("videoId").orEmpty()
                val title = snippet.optString("title")
                // Entries without a video id are skipped, as are the placeholder titles for
                // private or deleted videos.
                if (vid.isBlank() || title == "Private video" || title == "Deleted video") continue
                out.add(Video(vid, title, snippet.optString("channelTitle"), parseDate(snippet.optString("publishedAt"))))
            }
            // optString returns an empty string when nextPageToken is absent, which ends the loop.
            token = page.optString("nextPageToken")
            pageCount++
        } while (token.isNotEmpty() && pageCount < pages)
        return out
    }

    /**
     * Retourne l'identifiant UC*** d'une chaîne YouTube à partir d'un @handle.
     */
    suspend fun resolveChannelId(ctx: Context, handle: String): String {
        // "name" and "@name" both map to the same cache key "h_@name".
        val atHandle = if (handle.startsWith("@")) handle else "@$handle"
        // Cache : un handle résolu le reste (évite un fetch de page à chaque ouverture).
        prefs(ctx).getString("h_$atHandle", null)?.let { return it }
        // Sans clé API YouTube : lecture de la page publique de la chaîne.
        if ("".isBlank()) {
            // Scans the public channel page, first for an externalId or channelId JSON field, then
            // for a /channel/UC… link. The id must be UC followed by 22 characters.
            val body = fetchText("https://www.youtube.com/$atHandle")
            val ucId = Regex("\"(?:externalId|channelId)\":\"(UC[0-9A-Za-z_-]{22})\"")
                .find(body)?.groupValues?.get(1)
                ?: Regex("youtube\\.com/channel/(UC[0-9A-Za-z_-]{22})")
                    .find(body)?.groupValues?.get(1)
                ?: throw FeedException("Chaîne introuvable : $atHandle")
            // Only successful lookups are stored, so a handle that fails is fetched again on the
            // next call. Stored ids have no expiry.
            prefs(ctx).edit().putString("h_$atHandle", ucId).apply()
            return ucId
        }
        val body = withContext(Dispatchers.IO) {
            YouTubeApiFetcher.fetch("channels?part=id&forHandle=" + Uri.encode(atHandle), ctx)
        }
        // A missing or empty items array gives an empty id, which the next line turns into
        // FeedException.
        val ucId = JSONObject(body).optJSONArray("items")?.optJSONObject(0)?.optString("id") ?: ""
        if (ucId.isBlank()) throw FeedException("Chaîne introuvable : $atHandle")
        prefs(ctx).edit().putString("h_$atHandle", ucId).apply()
        return ucId
    }

    // Panneau enfants (objet "panel" de kids.json), gardé 30 min.
    var kidsPanel: JSONObject? = null
    /**
     * Time of the last fetch attempt, whether it succeeded or not. The starting value of 0 forces
     * a fetch on first use.
     */
    var kidsPanelFetchedAt = 0L

    /** Entrées [key] du panneau enfants, entrées vides exclues. */
    suspend fun loadKidsPanel(key: String): List<String> {
        // Fetches again when no panel is held or the last attempt is over 30 minutes old. A
        // failure stores an empty object, so it too is kept for 30 minutes before the next try.
        if (kidsPanel == null || System.currentTimeMillis() - kidsPanelFetchedAt > 1_800_000L) {
            kidsPanel = try {
                JSONObject(fetchText("https://media.example/catalog/kids.json")).optJSONObject("panel") ?: JSONObject()
            } catch (e: Exception) {
                JSONObject()
            }
            kidsPanelFetchedAt = System.currentTimeMillis()
        }
        val arr = kidsPanel?.optJSONArray(key) ?: return emptyList()
        // Elements are read with optString and blank ones are dropped. A missing key returns an
        // empty list.
        return (0 until arr.length()).map { arr.optString(it) }.filter { it.isNotBlank() }
    }

    /** Exécute un fetch bloquant sur le dispatcher IO. */
    suspend fun fetchText(url: String): String = withContext(Dispatchers.IO) { ActivationService.fetch(url) }
}
