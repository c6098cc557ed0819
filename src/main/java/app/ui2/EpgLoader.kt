/*
 * Downloads an EPG from the current session's link, parses it as XMLTV or JSON into programme
 * lists keyed by a normalized channel name, and caches the result for an hour. loadEpg takes the
 * mutex, reuses the cache or fetches and calls parseEpg, which picks a parser from the first
 * character. getChannelProgrammes and getNowAndNext read only through loadEpg. The cache,
 * lastFetchTime and statusMessage are shared state written under the mutex, and channel lookups
 * use the same normalizeName as parsing so the keys match.
 */
package app.ui2

import android.util.Base64
import android.util.Xml
import java.io.StringReader
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/** Chargement EPG partagé. */
object EpgLoader {
    /**
     * Read by callers without the mutex. It is set to null after a non-empty parse, to a message
     * for a missing link, an unrecognized format or a failed fetch, and left unchanged when there
     * is no session.
     */
    @Volatile
    var statusMessage: String? = null
        private set

    private val mutex = Mutex()
    /**
     * Milliseconds of the last fetch attempt, 0 before any. It is also updated after a failure, so
     * a non-empty old cache is served for another hour while an empty one is retried on the next
     * call.
     */
    private var lastFetchTime = 0L
    private var cache: Map<String, List<Program>> = emptyMap()

    /**
     * Lowercases, drops whole-word quality and region tags, then strips every non-letter,
     * non-digit. For example "Canal+ HD" becomes "canal+ " and then "canal", and "TF1-FHD" becomes
     * "tf1".
     */
    private fun normalizeName(name: String): String {
        var normalized = name.lowercase()
        normalized = normalized.replace(Regex("\\b(fhd|uhd|hd|sd|4k|hevc|tn|tunisie|tunisia)\\b"), "")
        return normalized.replace(Regex("[^\\p{L}\\p{N}]"), "")
    }

    /**
     * Malformed JSON or XML throws from here and is caught in loadEpg. Channels with no programmes
     * are dropped. After a stable sort, distinctBy keeps only the first programme for each start
     * time.
     */
    fun parseEpg(input: String): Map<String, List<Program>> {
        val trimmed = input.trim()
        val raw = when {
            trimmed.startsWith("<") -> parseXmltv(trimmed)
            trimmed.startsWith("{") || trimmed.startsWith("[") -> {
                collectJsonProgrammes(JSONTokener(trimmed).nextValue())
            }
            else -> emptyMap()
        }
        return raw.filterValues { it.isNotEmpty() }.mapValues { (_, list) ->
            list.sortedBy { it.startTime }.distinctBy { it.startTime }
        }
    }

    /**
     * Single pass over the pull events. A channel element records its display names by id. Each
     * programme start tag resets the per-programme state, and its end tag emits the programme if
     * it is valid. Only display names met earlier in the document are used as extra keys.
     */
    private fun parseXmltv(xml: String): Map<String, MutableList<Program>> {
        val byChannel = HashMap<String, MutableList<Program>>()
        val channelNames = HashMap<String, MutableList<String>>()

        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))

        var event = parser.eventType
        var currentChannelId = ""
        var currentProgChannel = ""
        var currentTitle = ""
        var currentDesc = ""
        var currentStart = 0L
        var currentStop = 0L
        // Balise ouverte en cours : les événements TEXT n'ont pas de nom.
        var currentTag = ""

        while (event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            when (event) {
                org.xmlpull.v1.XmlPullParser.START_TAG -> {
                    currentTag = parser.name
                    when (currentTag) {
                        "channel" -> {
                            currentChannelId = parser.getAttributeValue(null, "id").orEmpty()
                        }
                        "programme" -> {
                            currentProgChannel = parser.getAttributeValue(null, "channel").orEmpty()
                            currentStart = parseDateString(parser.getAttributeValue(null, "start"))
                            currentStop = parseDateString(parser.getAttributeValue(null, "stop"))
                            currentTitle = ""
                            currentDesc = ""
                        }
                    }
                }
                org.xmlpull.v1.XmlPullParser.TEXT -> {
                    // Text only counts while its tag is open, because currentTag is cleared at
                    // every end tag. Only the first non-blank title and desc of a programme are
                    // kept.
                    val text = parser.text.orEmpty().trim()
                    if (text.isNotEmpty()) {
                        when {
                            currentTag == "display-name" ->
                                channelNames.getOrPut(currentChannelId) { mutableListOf() }.add(text)
                            currentTag == "title" && currentTitle.isEmpty() ->
                                currentTitle = text
                            currentTag == "desc" && currentDesc.isEmpty() ->
                                currentDesc = text
                        }
                    }
                }
                org.xmlpull.v1.XmlPullParser.END_TAG -> {
                    if (parser.name == "programme") {
                        // A programme is kept only with a channel, a title and a stop after its
                        // start. An unparsed date gives 0.
                        if (currentProgChannel.isNotEmpty() && currentStop > currentStart && currentTitle.isNotEmpty()) {
                            val prog = Program(
                                currentTitle,
                                currentDesc,
                                currentStart,
                                currentStop,
                            )
                            // The id and every display name become keys for the same Program
                            // object. The set stops it being added twice when two names normalize
                            // alike, such as "TF1" and "TF1 HD", which both give "tf1".
                            val names = buildList {
                                add(currentProgChannel)
                                channelNames[currentProgChannel]?.let { addAll(it) }
                            }.map { normalizeName(it) }.filter { it.isNotEmpty() }.toSet()

                            for (name in names) {
                                byChannel.getOrPut(name) { mutableListOf() }.add(prog)
                            }
                        }
                    }
                    // Clearing here keeps whitespace between elements from being read as content
                    // of the tag that just closed.
                    currentTag = ""
                }
            }
            event = parser.next()
        }
        return byChannel
    }

    private fun collectJsonProgrammes(value: Any?): HashMap<String, MutableList<Program>> {
        val byChannel = HashMap<String, MutableList<Program>>()

        // Drops the programme when it is null, when parseJsonProgramme rejects it, or when the
        // channel name normalizes to empty.
        fun addProg(channelName: String, obj: JSONObject?) {
            val prog = parseJsonProgramme(obj ?: return) ?: return
            val key = normalizeName(channelName)
            if (key.isEmpty()) return
            byChannel.getOrPut(key) { mutableListOf() }.add(prog)
        }

        when (value) {
            is JSONArray -> {
                for (i in 0 until value.length()) {
                    val item = value.optJSONObject(i) ?: continue
                    // Takes the first array-valued field in the item's key order, whatever its
                    // key.
                    val nestedArray = item.keys().asSequence()
                        .map { item.opt(it) }
                        .filterIsInstance<JSONArray>()
                        .firstOrNull()
                    val chName = firstString(
                        item,
                        "channel", "channel_id", "epg_id", "epgId", "chId", "chid",
                        "chName", "name", "id",
                    )
                    // The item is treated as a channel container only if it holds an array and is
                    // not itself a valid programme. Otherwise it is one programme carrying its own
                    // channel field.
                    if (nestedArray != null && parseJsonProgramme(item) == null) {
                        for (j in 0 until nestedArray.length()) {
                            addProg(chName, nestedArray.optJSONObject(j))
                        }
                    } else {
                        addProg(chName, item)
                    }
                }
            }
            is JSONObject -> {
                for (key in value.keys().asSequence()) {
                    val child = value.opt(key)
                    when (child) {
                        is JSONArray -> {
                            val items = (0 until child.length()).mapNotNull { i -> child.optJSONObject(i) }
                            for (item in items) {
                                // In a map keyed by channel, a channel field on the programme
                                // wins, and the map key is used only when that field is blank.
                                val chName = firstString(item, "channel", "channel_id", "epg_id", "chId", "chName")
                                addProg(chName.ifBlank { key }, item)
                            }
                        }
                        is JSONObject -> {
                            // put changes child in place: it gets a name (its own, or the map key)
                            // and is sent back through the array branch. There the first array
                            // field supplies its programmes, and the results are merged into this
                            // map.
                            val wrapped = JSONArray().apply { put(child.put("name", child.optString("name", key))) }
                            collectJsonProgrammes(wrapped).forEach { (channelKey, list) ->
                                byChannel.getOrPut(channelKey) { mutableListOf() }.addAll(list)
                            }
                        }
                    }
                }
            }
        }
        return byChannel
    }

    /**
     * Returns null without a title, without a positive start, or when the end is not after the
     * start. Title and description may arrive base64-encoded.
     */
    private fun parseJsonProgramme(prog: JSONObject): Program? {
        val titleRaw = decodeBase64Title(
            firstString(prog, "title", "name", "prgName", "programme", "program"),
        )
        val start = firstTimestamp(
            prog,
            "start_timestamp", "startTimestamp", "start", "begin", "startTime", "prgStart",
        )
        val end = firstTimestamp(
            prog,
            "stop_timestamp", "end_timestamp", "stopTimestamp", "end", "stop", "endTime", "prgEnd",
        )
        if (titleRaw.isBlank() || start <= 0 || end <= start) return null
        return Program(
            titleRaw,
            decodeBase64Title(
                firstString(prog, "description", "desc", "plot", "prgDesc"),
            ),
            start,
            end,
        )
    }

    /**
     * Skips absent, null and blank values, and values starting with "[", so an array rendered as
     * text by optString is never taken as a name.
     */
    private fun firstString(obj: JSONObject, vararg keys: String): String {
        for (key in keys) {
            if (!obj.has(key) || obj.isNull(key)) continue
            val v = obj.optString(key).trim()
            if (v.isNotEmpty() && !v.startsWith("[")) return v
        }
        return ""
    }

    /** Décode un texte EPG s'il ressemble à du base64 et donne un texte lisible. */
    private fun decodeBase64Title(value: String): String {
        // Only strings of at least 8 characters, with a length divisible by 4, in the base64
        // alphabet with trailing padding are tried. A plain word such as "Football" also passes,
        // so the letter check and the U+FFFD check below decide whether the decoded text is used.
        if (value.length < 8 || value.length % 4 != 0 || !value.matches(Regex("^[A-Za-z0-9+/]+=*$"))) {
            return value
        }
        return try {
            val decoded = String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
            if (decoded.any { it.isLetter() } && !decoded.contains('\uFFFD')) decoded.trim() else value
        } catch (_: Exception) {
            value
        }
    }

    /**
     * Keys are tried in order, and the first key that yields a value wins. For example 1700000000
     * is below the threshold and becomes 1700000000000 ms, while a 13-digit value is kept as is.
     * Text is tried against each pattern in turn, and a pattern without an offset uses the default
     * time zone.
     */
    private fun firstTimestamp(obj: JSONObject, vararg keys: String): Long {
        for (key in keys) {
            if (!obj.has(key) || obj.isNull(key)) continue
            val raw = obj.optString(key).trim()
            val num = raw.toLongOrNull()
            // Valeurs en secondes converties en millisecondes.
            if (num != null) return if (num < 10_000_000_000L) num * 1000L else num
            val formats = listOf(
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyyMMddHHmmss Z",
                "dd-MM-yyyy HH:mm",
            )
            for (fmt in formats) {
                try {
                    val parsed = SimpleDateFormat(fmt, java.util.Locale.ROOT).parse(raw)
                    if (parsed != null) return parsed.time
                } catch (_: Exception) {
                }
            }
        }
        return 0L
    }

    /**
     * XMLTV form: 14 digits, a space and an offset. If that fails, the first 14 digits are read in
     * the default time zone. Blank or unparseable input gives 0.
     */
    private fun parseDateString(value: String?): Long {
        if (value.isNullOrBlank()) return 0L
        return try {
            SimpleDateFormat("yyyyMMddHHmmss Z", java.util.Locale.ROOT).parse(value.trim())?.time
        } catch (_: Exception) {
            try {
                SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.ROOT).parse(value.trim().take(14))?.time
            } catch (_: Exception) {
                0L
            }
        } ?: 0L
    }

    /**
     * The mutex makes concurrent callers share one fetch. A non-empty cache younger than 3,600,000
     * ms is returned at once. Without a session nothing is fetched or recorded.
     */
    suspend fun loadEpg(): Map<String, List<Program>> {
        mutex.withLock {
            if (System.currentTimeMillis() - lastFetchTime < 3600_000L && cache.isNotEmpty()) {
                return cache
            }
            val config = ActivationService.session ?: return emptyMap()
            val link = config.epgLink
            val token = config.token
            if (link.isBlank()) {
                statusMessage = "epgLink absent"
                return emptyMap()
            }
            val parsed = try {
                // The download runs on the IO dispatcher, and its text is passed to parseEpg.
                val raw = withContext(Dispatchers.IO, EpgFetch(link, token, null) as suspend CoroutineScope.() -> String)
                parseEpg(raw).also {
                    statusMessage = if (it.isEmpty()) "Format EPG non reconnu" else null
                }
            } catch (e: Exception) {
                statusMessage = e.message
                cache
            }
            // An empty parse replaces the cache too, while a failed fetch keeps the previous
            // cache.
            cache = parsed
            lastFetchTime = System.currentTimeMillis()
            return cache
        }
    }

    suspend fun getChannelProgrammes(channel: ChannelEntry): List<Program> {
        val epg = loadEpg()
        if (epg.isEmpty()) return emptyList()
        // epgId is tried before title. Both are normalized like the parsed keys, so a title "TF1
        // HD" finds the "tf1" list.
        val keys = listOf(channel.epgId, channel.title).filter { it.isNotBlank() }
        for (key in keys.map { normalizeName(it) }) {
            epg[key]?.let { return it }
        }
        return emptyList()
    }

    suspend fun getNowAndNext(channel: ChannelEntry): Pair<Program?, Program?> {
        val programmes = getChannelProgrammes(channel)
        val now = System.currentTimeMillis()
        // This relies on the start-time order from parseEpg. "Next" is the following list entry,
        // or, when nothing is airing, the first programme that starts later.
        val nowIndex = programmes.indexOfFirst { it.isAiringAt(now) }
        if (nowIndex < 0) {
            val next = programmes.firstOrNull { it.startTime > now }
            return null to next
        }
        return programmes[nowIndex] to programmes.getOrNull(nowIndex + 1)
    }
}
