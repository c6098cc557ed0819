/*
 * Queries the radio-browser.info JSON API for radio stations, either by preset section or by name
 * search. Every request goes through fetchFromMirrors, which tries the mirror hosts in order.
 * parseStations then turns the JSON array into unique ChannelEntry rows typed "radio".
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import org.json.JSONArray

object RadioBrowser {
    /**
     * These hosts are tried in list order, so the first host gets every request while it works.
     */
    val mirrorHosts = listOf(
        "https://de1.api.radio-browser.info",
        "https://de2.api.radio-browser.info",
        "https://fi1.api.radio-browser.info",
        "https://all.api.radio-browser.info",
    )

    /**
     * Each path is appended to a mirror host. It asks for up to 300 non-broken stations,
     * most-clicked first.
     */
    val presetStations = listOf(
        RadioPreset("tn", "🇹🇳 Tunisie", "/json/stations/bycountrycodeexact/TN?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("quran", "📖 Coran / قرآن", "/json/stations/bytag/quran?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("ar", "🌙 Radios arabes", "/json/stations/bylanguage/arabic?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("dz", "🇩🇿 Algérie", "/json/stations/bycountrycodeexact/DZ?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("ma", "🇲🇦 Maroc", "/json/stations/bycountrycodeexact/MA?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("ly", "🇱🇾 Libye", "/json/stations/bycountrycodeexact/LY?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("eg", "🇪🇬 Égypte", "/json/stations/bycountrycodeexact/EG?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("sa", "🇸🇦 Arabie saoudite", "/json/stations/bycountrycodeexact/SA?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("fr", "🇫🇷 France", "/json/stations/bycountrycodeexact/FR?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("it", "🇮🇹 Italie", "/json/stations/bycountrycodeexact/IT?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("de", "🇩🇪 Allemagne", "/json/stations/bycountrycodeexact/DE?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("news", "📰 Infos / News", "/json/stations/bytag/news?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("music", "🎵 Musique", "/json/stations/bytag/music?hidebroken=true&order=clickcount&reverse=true&limit=300"),
        RadioPreset("sport", "⚽ Sport", "/json/stations/bytag/sport?hidebroken=true&order=clickcount&reverse=true&limit=300"),
    )

    // Stations are de-duplicated by lower-cased name
    fun parseStations(json: String): ArrayList<ChannelEntry> {
        // Malformed JSON throws here, and the exception reaches the caller of fetchPreset or
        // searchByName.
        val root = JSONArray(json)
        val seen = HashSet<String>()
        val out = ArrayList<ChannelEntry>()
        for (i in 0 until root.length()) {
            // Array elements that aren't objects are skipped.
            val entry = root.optJSONObject(i) ?: continue
            // Prefers url_resolved and falls back to url when it is blank.
            val stream = entry.optString("url_resolved").ifBlank { entry.optString("url") }
            val name = entry.optString("name").trim()
            if (stream.isBlank() || name.isBlank()) continue
            // The first station with a given name wins: for "Radio X" then "radio x", only the
            // first is kept.
            if (!seen.add(name.lowercase())) continue
            // Without a stationuuid, the stream URL serves as the entry id.
            val entryId = entry.optString("stationuuid", stream)
            out += ChannelEntry("radio", entryId, name, entry.optString("favicon"), stream, "")
        }
        return out
    }

    // Tries each mirror in turn and returns the first successful response body
    suspend fun fetchFromMirrors(path: String): String {
        // Keeps the latest failure so its message can be reported once every host has failed.
        var lastErr: Exception? = null
        for (host in mirrorHosts) {
            try {
                val url = host + path
                // Returns on the first success. Any exception but a cancellation moves on to the next host.
                return withContext(Dispatchers.IO, FetchTextCoroutine(url, null) as suspend CoroutineScope.() -> String)
            } catch (exc: CancellationException) {
                // Cancellation is rethrown so a cancelled caller stops instead of trying the other
                // mirrors.
                throw exc
            } catch (exc: Exception) {
                lastErr = exc
            }
        }
        // If all four hosts fail, this throws with the last error's message, or "Radio
        // indisponible" if there is none, and code 0.
        throw FeedException(lastErr?.message ?: "Radio indisponible", 0)
    }

    suspend fun searchByName(query: String): List<ChannelEntry> {
        // Form encoding turns "nour fm" into "nour+fm", which a path reads as a plus: spaces go as %20.
        val path = "/json/stations/byname/${URLEncoder.encode(query, "UTF-8").replace("+", "%20")}?hidebroken=true&order=clickcount&reverse=true&limit=300"
        // Search results go through the same parsing and name de-duplication as presets.
        return parseStations(fetchFromMirrors(path))
    }

    /**
     * The section's path is used as given, so it must start with a slash and carry its own query.
     */
    suspend fun fetchPreset(section: RadioPreset): List<ChannelEntry> = parseStations(fetchFromMirrors(section.path))
}
