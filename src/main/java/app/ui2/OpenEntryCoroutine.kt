/*
 * Opens the screen for a new-release item by matching it to an owned entry; when there is no
 * match, it shows a toast and stops. The entry is passed as a JSON string extra: films go to the
 * VOD detail screen, and everything else goes to the series screen with the season. The finally
 * block resets the loading state on every path, including the early return.
 */
package app.ui2

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.lorromex.samiptv.NouveautesActivity
import com.lorromex.samiptv.R
import com.lorromex.samiptv.SeriesActivity
import com.lorromex.samiptv.VodDetailActivity

internal suspend fun NouveautesActivity.openEntry(item: MediaItem) {
        try {
            val entry = ShowRepository.findMatch(item)
            if (entry == null) {
                Toast.makeText(this@openEntry, R.string.nouveautes_not_owned, Toast.LENGTH_LONG).show()
                return
            }
            // A blank entry image is replaced by the item's imageUrl.
            val fixed = if (entry.image.isBlank()) ChannelEntry.withImage(entry, item.imageUrl) else entry
            // Any type other than "film" takes the series branch.
            if (item.type == "film") {
                startActivity(Intent(this@openEntry, VodDetailActivity::class.java).putExtra("entry", fixed.toJson().toString()))
 }

 else {
                startActivity(
                    Intent(this@openEntry, SeriesActivity::class.java)
                        .putExtra("entry", fixed.toJson().toString())
                        .putExtra("season", item.season),
                )
            }

        }

 catch (e: Exception) {
            Toast.makeText(this@openEntry, e.message, Toast.LENGTH_LONG).show()

}

 finally {
            // This also runs after the not-owned return and after a caught exception.
            loading = false
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        }

    }
