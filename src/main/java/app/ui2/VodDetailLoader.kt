/*
 * Fetches the info for the activity's entry and fills the poster, the detail lines and the plot
 * view, then hides the progress bar. load is a suspend function, so it must run inside a
 * coroutine. showInfo runs only when the fetch succeeds.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorromex.samiptv.R
import com.lorromex.samiptv.VodDetailActivity
import java.util.concurrent.CancellationException

class VodDetailLoader(
    private val activity: VodDetailActivity,
    private val posterView: ImageView,
    private val infoView: TextView,
    private val plotView: TextView,
    private val progressBar: ProgressBar,
) {
    /**
     * Any exception but a cancellation from fetching or showing replaces the plot with its
     * message. The progress bar hides either way.
     */
    suspend fun load() {
        try {
            showInfo(IptvApi.fetchVodInfo(activity.entry.id))
        } catch (error: CancellationException) {
            // Rethrown so that cancellation reaches the caller instead of being shown as an error
            // message.
            throw error
        } catch (error: Exception) {
            plotView.text = error.message
        } finally {
            progressBar.visibility = View.GONE
        }
    }

    private fun showInfo(info: VodInfo) {
        // A blank image value leaves the poster view unchanged.
        if (info.image.isNotBlank()) {
            VodDetailActivity.loadPosterImage(posterView, info.image)
        }
        val details = buildString {
            VodDetailActivity.appendDetailLine(activity, this, activity.getString(R.string.genre), info.genre)
            VodDetailActivity.appendDetailLine(activity, this, activity.getString(R.string.duration), info.duration)
            VodDetailActivity.appendDetailLine(activity, this, activity.getString(R.string.release_date), info.releaseDate)
            // A non-blank rating gets a star prefix, so "7.5" shows as "★ 7.5". A blank rating
            // passes an empty value.
            VodDetailActivity.appendDetailLine(activity, this, activity.getString(R.string.rating), info.rating.takeIf(String::isNotBlank)?.let { "★ $it" } ?: "")
            VodDetailActivity.appendDetailLine(activity, this, activity.getString(R.string.director), info.director)
            VodDetailActivity.appendDetailLine(activity, this, activity.getString(R.string.cast), info.cast)
        }
        // Trimmed so that leading or trailing whitespace left by the appended lines is not shown.
        infoView.text = details.trim()
        plotView.text = info.plot
    }
}
