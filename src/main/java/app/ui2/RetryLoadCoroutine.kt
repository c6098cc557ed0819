/*
 * Loads the block's channel videos and shows them in the row adapter, or hides the header and the
 * list when none come back, then focuses the first row if nothing on screen has focus.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorromex.samiptv.RubriqueActivity
import kotlinx.coroutines.delay

/**
 * Charge les rubriques (40 au plus). Réessaie une fois après 2,5 s si la liste est vide.
 */
suspend fun retryLoadCoroutine(
    activity: RubriqueActivity,
    section: RubriqueBlock,
    header: TextView,
    rows: RecyclerView,
    rowAdapter: ContentAdapter,
) {
    suspend fun tryLoad(): List<Video> {
        // Any exception becomes an empty list, so a failed load also triggers the retry, and two
        // failures hide the rows.
        return try {
            EmissionsRepository.loadAllVideos(activity, section.channels as List<Channel>, true).take(40)
        } catch (e: Exception) {
            emptyList()
        }
    }

    var rubriques = tryLoad()
    if (rubriques.isEmpty()) {
        delay(2500)
        rubriques = tryLoad()
    }
    if (rubriques.isEmpty()) {
        header.visibility = View.GONE
        rows.visibility = View.GONE
    } else {
        rowAdapter.rows = rubriques
        rowAdapter.notifyDataSetChanged()
    }
    if (activity.rows.findFocus() == null) {
        rows.post(FocusFirstChildRunnable(rows, 3))
    }
}
