/*
 * Loads the Quran reciter list over the network on Dispatchers.IO, turns the JSON into Reciter
 * objects and sorts them. The last usable response is kept in the given SharedPreferences.
 * loadReciters is the entry point. parse handles both fresh and cached text, and surahNames bounds
 * which surah numbers it accepts.
 */
package app.ui2

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Récitateurs de mp3quran.net (API v3, noms en arabe), triés pour l'écran Coran. La dernière
 * réponse valide est gardée dans les préférences de l'écran et sert quand le réseau échoue.
 */
object ReciterRepository {

    /** Noms arabes des 114 sourates : la sourate n est à l'index n - 1. */
    @JvmField
    val surahNames: List<String> = listOf(
        "الفاتحة", "البقرة", "آل عمران", "النساء", "المائدة", "الأنعام", "الأعراف", "الأنفال",
        "التوبة", "يونس", "هود", "يوسف", "الرعد", "إبراهيم", "الحجر", "النحل", "الإسراء", "الكهف",
        "مريم", "طه", "الأنبياء", "الحج", "المؤمنون", "النور", "الفرقان", "الشعراء", "النمل",
        "القصص", "العنكبوت", "الروم", "لقمان", "السجدة", "الأحزاب", "سبأ", "فاطر", "يس",
        "الصافات", "ص", "الزمر", "غافر", "فصلت", "الشورى", "الزخرف", "الدخان", "الجاثية",
        "الأحقاف", "محمد", "الفتح", "الحجرات", "ق", "الذاريات", "الطور", "النجم", "القمر",
        "الرحمن", "الواقعة", "الحديد", "المجادلة", "الحشر", "الممتحنة", "الصف", "الجمعة",
        "المنافقون", "التغابن", "الطلاق", "التحريم", "الملك", "القلم", "الحاقة", "المعارج", "نوح",
        "الجن", "المزمل", "المدثر", "القيامة", "الإنسان", "المرسلات", "النبأ", "النازعات", "عبس",
        "التكوير", "الانفطار", "المطففين", "الانشقاق", "البروج", "الطارق", "الأعلى", "الغاشية",
        "الفجر", "البلد", "الشمس", "الليل", "الضحى", "الشرح", "التين", "العلق", "القدر", "البينة",
        "الزلزلة", "العاديات", "القارعة", "التكاثر", "العصر", "الهمزة", "الفيل", "قريش", "الماعون",
        "الكوثر", "الكافرون", "النصر", "المسد", "الإخلاص", "الفلق", "الناس",
    )

    /**
     * Preference key holding the last raw body that parsed to at least one reciter.
     */
    private const val CACHE_KEY = "quran_reciters_json"

    /**
     * GET reciters?language=ar (ReciterFetch); a good answer is cached in prefs, otherwise the
     * cached one is read. Sorted: preferred names first (MappingFunction 3), complete 114-surah
     * sets next (4), then by name (5). Empty when neither the network nor the cache has any.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadReciters(prefs: SharedPreferences): List<Reciter> {
        // Any failure of the fetch except cancellation yields a null body, which sends the code to
        // the cache.
        val body = try {
            withContext(Dispatchers.IO, ReciterFetch(2, null) as suspend CoroutineScope.() -> String?)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        var reciters = if (body != null) parse(body) else emptyList()
        // The body is cached only when it produced a reciter, so an empty or unreadable answer
        // never replaces the stored copy.
        if (reciters.isNotEmpty()) {
            prefs.edit().putString(CACHE_KEY, body).apply()
        } else {
            // orEmpty turns a missing cache entry into an empty string, which parse returns as an
            // empty list.
            reciters = parse(prefs.getString(CACHE_KEY, null).orEmpty())
        }
        // compareBy compares by the first key and falls back to the next only on ties. sortedWith
        // is stable and returns a new list, so reciters with equal keys keep their parse order.
        return reciters.sortedWith(
            compareBy(
                MappingFunction(3) as (Reciter) -> Comparable<*>?,
                MappingFunction(4) as (Reciter) -> Comparable<*>?,
                MappingFunction(5) as (Reciter) -> Comparable<*>?,
            )
        )
    }

    /**
     * {"reciters":[{"id","name","moshaf":[{"server","surah_list":"1,2,…"}]}]}: one Reciter per
     * reciter, with its moshaf of most surahs. Reciters without a server or surahs are skipped.
     */
    private fun parse(text: String): List<Reciter> {
        if (text.isBlank()) return emptyList()
        // Malformed JSON is caught by runCatching and gives an empty list instead of throwing.
        val root = runCatching { JSONObject(text) }.getOrNull() ?: return emptyList()
        val list = root.optJSONArray("reciters") ?: return emptyList()
        val out = ArrayList<Reciter>()
        for (i in 0 until list.length()) {
            val reciter = list.optJSONObject(i) ?: continue
            val id = reciter.optString("id").trim()
            val name = reciter.optString("name").trim()
            // optString yields an empty string for a missing key, so reciters with no id or name
            // are dropped here.
            if (id.isEmpty() || name.isEmpty()) continue
            val moshafs = reciter.optJSONArray("moshaf") ?: continue
            var server = ""
            var surahs = emptyList<Int>()
            for (k in 0 until moshafs.length()) {
                val moshaf = moshafs.optJSONObject(k) ?: continue
                val mServer = moshaf.optString("server").trim()
                // Numbers outside 1..114 have no name in surahNames and are dropped.
                val mSurahs = moshaf.optString("surah_list").split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
                    .filter { it in 1..surahNames.size }
                // Keeps the moshaf with the most valid surahs among those that have a server, and
                // strict > lets the first of equal sizes win. Example: lists "1, 2,x,115" and
                // "1,1,2" give [1, 2] and [1, 1, 2], so the second wins because duplicates are not
                // removed.
                if (mServer.isNotEmpty() && mSurahs.size > surahs.size) {
                    server = mServer
                    surahs = mSurahs
                }
            }
            // server is assigned together with surahs, so any reciter that passes this check has a
            // non-empty server.
            if (surahs.isEmpty()) continue
            out.add(Reciter(id, name, server, surahs))
        }
        return out
    }
}
