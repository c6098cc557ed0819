/*
 * Runs RubriquesSync with 8_000L and rebuilds the home category rows only when the sync reports
 * success and the stored json and rv preferences changed.
 */
package app.ui2

import android.content.Context
import com.lorromex.samiptv.HomeActivity
import kotlinx.coroutines.coroutineScope

/** Sync rubriques and rebuild home when the cached rubriques changed. */
class RubriquesChangeJob(private val activity: HomeActivity) {

    suspend fun run() {
        val prefs = activity.getSharedPreferences("samiptv_rubriques", Context.MODE_PRIVATE)
        // Fingerprints both stored strings before the sync. The same value is computed afterwards
        // for comparison.
        val before = (prefs.getString("json", "").orEmpty() + prefs.getString("rv", "").orEmpty()).hashCode()
        val ok = coroutineScope { RubriquesSync(activity, 8_000L)(this) }
        if (ok) {
            val after = (prefs.getString("json", "").orEmpty() + prefs.getString("rv", "").orEmpty()).hashCode()
            if (before != after) {
                activity.buildCategoryRows()
            }
        }
    }
}
