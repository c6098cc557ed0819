package app.ui2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Lance en parallèle la récupération liée au code d'activation et celle de rubriques.json,
 * puis persiste les résultats s'ils parsent.
 */
class RubriquesSync(private val context: Context, private val cacheTime: Long) {

    /** @return true si rubriques.json a été récupéré et persisté comme JSON valide. */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val dev = PrefsStore(context)
        // A missing activation code falls back to the last saved one. If both are absent the code
        // is "" rather than null, and spaces are stripped.
        val code = (dev.getActivationCode() ?: dev.prefs.getString("last_code", null))
            .orEmpty().replace(" ", "")

        // Starts the code fetch before rubriques.json is requested so the two run concurrently. It
        // is awaited only after the second fetch ends.
        val vCodeDeferred = scope.async { fetchCodeUrl(code, cacheTime) }
        // A timeout yields null, which is handled exactly like a failed fetch.
        val rubriquesJson = withTimeoutOrNull(cacheTime) {
            fetchPlaylist("https://content.example/rubriques.json") as String?
        }
        val vCodeJson = vCodeDeferred.await()

        if (vCodeJson != null) {
            try {
                // Parsing only validates the text. Invalid JSON is not stored, and the previously
                // saved value stays. This result never affects the return value.
                JSONObject(vCodeJson)
                context.getSharedPreferences("samiptv_rubriques", Context.MODE_PRIVATE)
                    .edit().putString("rv", vCodeJson).apply()
            } catch (_: Exception) {}
        }

        if (rubriquesJson == null) return false
        return try {
            JSONObject(rubriquesJson)
            context.getSharedPreferences("samiptv_rubriques", Context.MODE_PRIVATE)
                .edit().putString("json", rubriquesJson).apply()
            true
        } catch (_: Exception) {
            false
        }
    }
}
