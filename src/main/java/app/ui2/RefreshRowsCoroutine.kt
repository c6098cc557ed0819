/*
 * Resolves every stream of the section concurrently and shows the resolved rows. With none, the
 * header and the list are hidden; otherwise the first row gets focus if nothing is focused.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorromex.samiptv.RubriqueActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Rafraîchit les lignes d'une rubrique. */
suspend fun CoroutineScope.refreshRowsCoroutine(
    section: Rubrique,
    rowAdapter: ContentAdapter,
    header: TextView,
    rows: RecyclerView,
    activity: RubriqueActivity,
) {
    // Results keep stream order, and filterNotNull drops the streams that rowBuildCoroutine could
    // not resolve.
    val rubriques = (section.getStreams() as List<Stream>).map { stream ->
        async {
            rowBuildCoroutine(stream)
        }
    }.awaitAll().filterNotNull()
    rowAdapter.rows = rubriques
    rowAdapter.notifyDataSetChanged()
    if (rubriques.isEmpty()) {
        header.visibility = View.GONE
        rows.visibility = View.GONE
    } else if (activity.rows.findFocus() == null) {
        rows.post(FocusFirstChildRunnable(rows, 2))
    }
}
