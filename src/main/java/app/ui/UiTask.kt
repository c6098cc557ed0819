/*
 * A posted runnable that, in mode 1, finds the row child whose tag equals the key and
 * smooth-scrolls the season scroller so that this child's left edge sits at the start.
 */
package app.ui

import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.lorromex.samiptv.R
import com.lorromex.samiptv.SeriesActivity

// The mode selects which posted task this runnable performs; only the season-strip scroll (1) is
// used.
class UiTask(
    val source: Any,
    val key: Int,
    val payload: Any,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            1 -> @Suppress("UNCHECKED_CAST") run {
                val host = source as LinearLayout
                val total = host.childCount
                val children = (0 until total).map { i -> host.getChildAt(i) }
                // Tags are compared with equals, so the boxed Int key matches only Int tags. If no
                // child matches, nothing scrolls. Any other mode does nothing.
                val child = children.firstOrNull { it.tag == key }
                if (child != null) {
                    val screen = payload as SeriesActivity
                    val scroller = screen.findViewById<HorizontalScrollView>(R.id.season_scroll)
                    scroller.smoothScrollTo(child.left, 0)
                }
            }
        }
    }
}
