/*
 * Runs the reciter load for QuranActivity. It fetches through ReciterRepository and stores the
 * list on the activity. It then feeds the adapter with Category rows and either selects a reciter
 * or shows an error in statusView.
 */
package app.ui2

import android.content.SharedPreferences
import android.view.View
import android.widget.ProgressBar
import com.lorromex.samiptv.QuranActivity
import com.lorromex.samiptv.R
import kotlin.coroutines.cancellation.CancellationException

/**
 * Charge les récitateurs de l'écran Coran, remplit la liste et resélectionne le récitateur
 * enregistré ("quran_reciter"), sinon le premier. La barre de progression est masquée à la fin.
 */
class ReaderLoadCoroutine(private val activity: QuranActivity, private val loading: ProgressBar) {

    suspend fun run() {
        try {
            // prefsProvider.value must be a SharedPreferences; any other type throws
            // ClassCastException, which the Exception handler below turns into a status message.
            val prefs = activity.prefsProvider.value as SharedPreferences
            val reciters = ReciterRepository.loadReciters(prefs)
            activity.reciters = reciters
            activity.readerAdapter.setItems(reciters.map { Category(it.id, it.name) })
            if (reciters.isEmpty()) {
                // Neither the network nor the cache gave a reciter.
                activity.statusView.setText(R.string.quran_load_error)
                activity.statusView.visibility = View.VISIBLE
            } else {
                val saved = prefs.getString("quran_reciter", null)
                // With no saved id, or an id no longer in the list, the first reciter of the
                // sorted list is chosen.
                activity.selectReciter(reciters.firstOrNull { it.id == saved } ?: reciters[0])
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            activity.statusView.text = e.message ?: activity.getString(R.string.quran_load_error)
            activity.statusView.visibility = View.VISIBLE
        } finally {
            loading.visibility = View.GONE
        }
    }
}
