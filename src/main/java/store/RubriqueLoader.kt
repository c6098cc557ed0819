/*
 * Rebuilds the rubrique list from two JSON strings in SharedPreferences on every call and keeps no
 * copy in memory. load reads both strings and parse turns each one into Rubrique objects, calling
 * parseBlock for channel and stream blocks and parseColor for the accent. A LinkedHashMap then
 * merges the two lists by id. find goes through load, so every lookup re-reads and re-parses both
 * caches. Malformed JSON or missing fields fall back to empty lists, empty strings, 0, false or
 * the default colour.
 */
package store

import android.content.Context
import android.graphics.Color
import app.ui2.RubriqueBlock
import app.ui2.Channel
import app.ui2.Rubrique
import app.ui2.Stream
import org.json.JSONArray
import org.json.JSONObject

/**
 * Les rubriques en cache (prefs "samiptv_rubriques", écrites par RubriquesSync) :
 * "json" = rubriques.json, "rv" = les rubriques du code d'activation, au même format
 * {"rubriques":[{id,title,short,group,image,color,isNew,kidsHidden,codes[],
 * blocks[{title,channels[{name,id,handle}],streams[{name,url,sub,xc,xn,xcat}]}]}]}.
 */
object RubriqueLoader {

    /** Rubriques of "json" in order; a rubrique of "rv" replaces the one with its id, or is added. */
    @JvmStatic
    fun load(ctx: Context): List<Rubrique> {
        val prefs = ctx.getSharedPreferences("samiptv_rubriques", Context.MODE_PRIVATE)
        // Insertion order decides the result order, and putting an id again keeps its first slot.
        // Example: json gives A, B and rv gives B2, C, so load returns A, B2, C, with B2 where B
        // was.
        val byId = LinkedHashMap<String, Rubrique>()
        // An id repeated inside one cache also ends up as its last entry, at the position of its
        // first.
        for (r in parse(prefs.getString("json", "").orEmpty())) byId[r.id] = r
        for (r in parse(prefs.getString("rv", "").orEmpty())) byId[r.id] = r
        return byId.values.toList()
    }

    /** The cached rubrique with this id, or null (unknown id, empty or broken cache). */
    @JvmStatic
    fun find(ctx: Context, id: String): Rubrique? = load(ctx).firstOrNull { it.id == id }

    // A blank or unparsable cache gives no rubriques; entries without an id are skipped.
    private fun parse(text: String): List<Rubrique> {
        if (text.isBlank()) return emptyList()
        // JSONObject throws on malformed text; runCatching turns that into null, so a corrupt
        // cache reads as empty instead of failing load.
        val root = runCatching { JSONObject(text) }.getOrNull() ?: return emptyList()
        val list = root.optJSONArray("rubriques") ?: return emptyList()
        val out = ArrayList<Rubrique>()
        for (i in 0 until list.length()) {
            val r = list.optJSONObject(i) ?: continue
            // optString gives "" for a missing id, so after trimming, an id made only of spaces is
            // dropped as well.
            val id = r.optString("id").trim()
            if (id.isEmpty()) continue
            val title = r.optString("title")
            val blocks = ArrayList<RubriqueBlock>()
            // A missing array is replaced by an empty one, so the loop runs zero times.
            val blockArray = r.optJSONArray("blocks") ?: JSONArray()
            for (j in 0 until blockArray.length()) {
                val b = blockArray.optJSONObject(j) ?: continue
                blocks.add(parseBlock(b, title))
            }
            // LinkedHashSet keeps first-seen order and drops repeats: codes ["A", " A ", "", "B"]
            // become {A, B}.
            val codes = LinkedHashSet<String>()
            val codeArray = r.optJSONArray("codes") ?: JSONArray()
            for (j in 0 until codeArray.length()) {
                val code = codeArray.optString(j).trim()
                if (code.isNotEmpty()) codes.add(code)
            }
            out.add(
                Rubrique(
                    id, title, r.optString("short"), r.optString("group"), r.optString("image"),
                    parseColor(r.opt("color")), r.optBoolean("isNew"), r.optBoolean("kidsHidden"),
                    codes, blocks
                )
            )
        }
        return out
    }

    // YouTube channels (id or @handle, as in the emissions catalogs) and live streams of a block.
    private fun parseBlock(b: JSONObject, sectionTitle: String): RubriqueBlock {
        val title = b.optString("title")
        val channels = ArrayList<Channel>()
        val channelArray = b.optJSONArray("channels") ?: JSONArray()
        for (k in 0 until channelArray.length()) {
            val ch = channelArray.optJSONObject(k) ?: continue
            val id = ch.optString("id").trim()
            val handle = ch.optString("handle").trim()
            // Entries with neither id nor handle are skipped.
            if (id.isEmpty() && handle.isEmpty()) continue
            // Each channel gets the block title, or the rubrique title when the block's is blank.
            channels.add(Channel(ch.optString("name"), id, handle, title.ifBlank { sectionTitle }, null))
        }
        val streams = ArrayList<Stream>()
        val streamArray = b.optJSONArray("streams") ?: JSONArray()
        for (k in 0 until streamArray.length()) {
            val s = streamArray.optJSONObject(k) ?: continue
            // xc = provider stream id (0: play url as is), xn = channel name to resolve, xcat = category.
            streams.add(
                Stream(
                    s.optInt("xc"), s.optInt("xcat"), s.optString("name"), s.optString("url"),
                    s.optString("sub"), s.optString("xn")
                )
            )
        }
        return RubriqueBlock(title, channels, streams)
    }

    // "#RRGGBB" / "#AARRGGBB" or a number; anything else gives the default accent.
    private fun parseColor(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> runCatching { Color.parseColor(value.trim()) }.getOrDefault(DEFAULT_COLOR)
        else -> DEFAULT_COLOR
    }

    /**
     * The literal exceeds Int range, so it is a Long narrowed with toInt, which keeps the low 32
     * bits. parseColor narrows JSON numbers the same way: 4294901760 becomes -65536, with the same
     * ARGB bits.
     */
    private val DEFAULT_COLOR = 0xFF2D4A7A.toInt()
}
