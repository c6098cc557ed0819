package app.ui

import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.store.StoreHolder
import com.lorromex.samiptv.R
import com.lorromex.samiptv.SeriesActivity
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

// The mode selects which of the three posted tasks this runnable performs.
class UiTask(
    val source: Any,
    val key: Int,
    val payload: Any,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            // Entries whose state is set are skipped. The others record the key unless it is -1,
            // are flagged, and receive the payload callback.
            0 -> @Suppress("UNCHECKED_CAST") run {
                val cycle = source as CopyOnWriteArraySet<ListenerEntry>
                for (record in cycle) {
                    if (record.state) continue
                    if (key != -1) record.view.add(key)
                    record.it = true
                    val callback = payload as ListenerEvent<Any>
                    callback.invoke(record.listener)
                }
            }
            // Scrolls the season strip to the first child tagged with the key. If no child has
            // that tag, nothing happens.
            1 -> @Suppress("UNCHECKED_CAST") run {
                val host = source as LinearLayout
                val total = host.childCount
                val children = (0 until total).map { i -> host.getChildAt(i) }
                val child = children.firstOrNull { it.tag == key }
                if (child != null) {
                    val screen = payload as SeriesActivity
                    val scroller = screen.findViewById<HorizontalScrollView>(R.id.season_scroll)
                    scroller.smoothScrollTo(child.left, 0)
                }
            }
            else -> @Suppress("UNCHECKED_CAST") run {
                // Any mode other than 0 or 1 stores the payload under the key.
                val sink = (source as StoreHolder)
                val value = payload as Serializable
                sink.store.put(key, value)
            }
        }
    }
}
