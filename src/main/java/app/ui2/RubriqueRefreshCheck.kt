package app.ui2

import android.content.Context
import com.lorromex.samiptv.RubriqueActivity
import kotlinx.coroutines.coroutineScope
import store.RubriqueLoader

/**
 * Après la synchro des rubriques : si la structure a changé, reconstruit la liste ;
 * sinon ne touche à rien.
 */
suspend fun RubriqueActivity.rubriqueRefreshCheck() {
    val prefs = getSharedPreferences("samiptv_rubriques", Context.MODE_PRIVATE)
    val beforeJson = prefs.getString("json", "") ?: ""
    val beforeRv = prefs.getString("rv", "") ?: ""
    // Hashes both stored values together, so a change in either triggers the rebuild; a hash
    // collision would skip it.
    val beforeHash = ((beforeJson + beforeRv).hashCode())
    // Attend la fin de la synchro ; rien à faire si elle n'a pas abouti.
    if (!coroutineScope { RubriquesSync(this@rubriqueRefreshCheck, 5000L)(this) }) return
    val afterJson = prefs.getString("json", "") ?: ""
    val afterRv = prefs.getString("rv", "") ?: ""
    val afterHash = ((afterJson + afterRv).hashCode())
    if (beforeHash != afterHash) {
        // If the rubrique is gone after the sync, the screen closes instead of showing stale rows.
        val list = RubriqueLoader.find(this, rubriqueId)
        if (list != null) populate(list) else finish()
    }
}
