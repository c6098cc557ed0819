package app.data

import android.content.Context
import android.content.SharedPreferences
import app.ui2.VideoItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Mémoire unique des positions de lecture (reprise) et de l'historique « Reprise ».
 * Positions : clés "p<clé>" (ms) et "d<clé>" (durée, ms) ; historique : liste JSON de VideoItem.
 */
object PlaybackProgress {
    private const val PREFS = "samiptv_progress"
    private const val HISTORY = "history"
    private const val MAX_HISTORY = 50

    @JvmStatic
    fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Clé courte et stable pour une URL. */
    @JvmStatic
    fun keyOf(url: String): String = Integer.toHexString(url.hashCode())

    /** Position enregistrée (ms), 0 si aucune. */
    @JvmStatic
    fun positionMs(ctx: Context, url: String): Long =
        if (url.isBlank()) 0L else prefs(ctx).getLong("p${keyOf(url)}", 0L)

    /** Avancement 0..1 (0 si la durée est inconnue). */
    @JvmStatic
    fun progress(ctx: Context, url: String): Float {
        if (url.isBlank()) return 0f
        val p = prefs(ctx)
        val dur = p.getLong("d${keyOf(url)}", 0L)
        if (dur <= 0L) return 0f
        return (p.getLong("p${keyOf(url)}", 0L).toFloat() / dur).coerceIn(0f, 1f)
    }

    /** Enregistre la position ; presque à la fin, la reprise est effacée ; à 0 (rien lu encore), elle reste. */
    @JvmStatic
    fun save(ctx: Context, url: String, posMs: Long, durMs: Long) {
        if (url.isBlank() || posMs <= 0L) return
        val dur = if (durMs > 0L) durMs else 0L
        if (dur > 0L && posMs >= dur * 95 / 100) {
            markWatched(ctx, url)
            return
        }
        val key = keyOf(url)
        prefs(ctx).edit().putLong("p$key", posMs).putLong("d$key", dur).apply()
    }

    /** Lecture terminée : plus de reprise pour cette URL. */
    @JvmStatic
    fun markWatched(ctx: Context, url: String) {
        val key = keyOf(url)
        prefs(ctx).edit().remove("p$key").remove("d$key").apply()
    }

    /** "1:02:03" ou "12:34". */
    @JvmStatic
    fun formatTime(ms: Long): String {
        val total = (if (ms > 0L) ms else 0L) / 1000L
        val h = total / 3600L
        val m = (total % 3600L) / 60L
        val s = total % 60L
        return if (h > 0L) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
    }

    @JvmStatic
    fun history(ctx: Context): ArrayList<VideoItem> {
        val out = ArrayList<VideoItem>()
        val arr = try {
            JSONArray(prefs(ctx).getString(HISTORY, "[]") ?: "[]")
        } catch (_: Exception) {
            JSONArray()
        }
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val key = o.optString("key")
            if (key.isBlank()) continue
            out.add(
                VideoItem(
                    key, o.optString("title"), o.optString("image"), o.optString("section"),
                    o.optString("youtubeId"), o.optBoolean("audio"), o.optLong("time")
                )
            )
        }
        return out
    }

    @JvmStatic
    fun saveHistory(ctx: Context, items: List<VideoItem>) {
        val arr = JSONArray()
        for (item in items.take(MAX_HISTORY)) {
            arr.put(
                JSONObject()
                    .put("key", item.key)
                    .put("title", item.title)
                    .put("image", item.image)
                    .put("section", item.section)
                    .put("youtubeId", item.youtubeId)
                    .put("audio", item.audio)
                    .put("time", item.time)
            )
        }
        prefs(ctx).edit().putString(HISTORY, arr.toString()).apply()
    }

    /** Ajoute (ou remonte) l'élément en tête de l'historique, horodaté s'il ne l'est pas. */
    @JvmStatic
    fun addHistory(ctx: Context, item: VideoItem) {
        if (item.key.isBlank()) return
        val stamped = if (item.time > 0L) item else VideoItem(
            item.key, item.title, item.image, item.section, item.youtubeId, item.audio,
            System.currentTimeMillis()
        )
        val list = history(ctx).filter { it.key != item.key }
        saveHistory(ctx, listOf(stamped) + list)
    }

    @JvmStatic
    fun removeHistory(ctx: Context, key: String) {
        saveHistory(ctx, history(ctx).filter { it.key != key })
    }
}
