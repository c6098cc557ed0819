package app.ui2

import android.view.View
import android.widget.Toast

import com.lorromex.samiptv.PlayerActivity

import java.util.concurrent.CancellationException

/** Fetch a category's channels and hand them to the channel adapter. */
internal suspend fun PlayerActivity.loadChannels(cat: Category) {
    try {
        val items = IptvApi.fetchChannels(cat.id)
        // A null first argument is passed when index is out of range.
        chAdapter.setItems(urls.getOrNull(index), items)
    } catch (e: CancellationException) {
        throw e  // never swallow cancellation
    } catch (e: Exception) {
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
    } finally {
        overlayProgress.visibility = View.GONE
    }
}
