/*
 * Loads an RSS podcast and fills a PodcastActivity's header, list and status views. The two Ref
 * holders let the caller read back the chosen cover URL and the episode list afterwards.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorromex.samiptv.PodcastActivity
import com.lorromex.samiptv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/** Charge un podcast (flux RSS) dans la liste */
class PodcastLoader(
    private val item: ChannelEntry,
    private val imageHolder: Ref.ObjectRef<String?>,
    private val activity: PodcastActivity,
    private val header: ImageView,
    private val itemsHolder: Ref.ObjectRef<List<Episode>?>,
    private val adapter: ContentAdapter,
    private val empty: TextView,
    private val list: RecyclerView,
    private val progress: ProgressBar
) {
    suspend operator fun invoke() {
        try {
            // Only the fetch runs on Dispatchers.IO, and the view updates below run in the
            // caller's context, which must be the main thread.
            val podcast = withContext(Dispatchers.IO) { RssFeedLoader(item.url).load() }
            // Le flux RSS fournit la pochette de l'émission
            if (podcast.image.isNotBlank() && item.image.isBlank()) {
                imageHolder.element = podcast.image
                Glide.with(activity).load(imageHolder.element).into(header)
            }
            itemsHolder.element = podcast.episodes as List<Episode>
            adapter.rows = podcast.episodes as ArrayList<Episode>
            adapter.notifyDataSetChanged()
            // An empty episode list is shown with the same message as a failed load.
            if (itemsHolder.element.isNullOrEmpty()) {
                empty.setText(R.string.loading_error)
                empty.visibility = View.VISIBLE
            } else {
                // Posting delays the focus request until the list has laid out the new rows.
                list.post(FocusFirstChildRunnable(list, 1))
            }
        } catch (e: Exception) {
            empty.text = e.message
            empty.visibility = View.VISIBLE
        } finally {
            // The spinner is hidden on success, on an empty feed and on error alike.
            progress.visibility = View.GONE
        }
    }
}
