/*
 * Builds guide rows for a category by fetching its channels, loading the EPG and pairing each
 * channel with its programmes, then refreshes the adapter; any exception ends loading and shows
 * its message.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

import com.lorromex.samiptv.GuideActivity
import com.lorromex.samiptv.R

/** Fetch and bind the guide's channel/program rows for [cat]. */
internal suspend fun GuideActivity.loadChannels(cat: Category) {
    try {
        val items = IptvApi.fetchChannels(cat.id)
        EpgLoader.loadEpg()
        rows = items.map { channel -> GuideRow(channel, EpgLoader.getChannelProgrammes(channel)) }
        setLoading(false)
        adapter.notifyDataSetChanged()
        // all() is also true on an empty list, so a category with no channels gets this message
        // too.
        if (rows.all { it.programs.isEmpty() })
            showMessage(getString(R.string.msg_no_programs) +
                (EpgLoader.statusMessage?.let { "\n\n($it)" } ?: ""))
        findViewById<RecyclerView>(R.id.guide_list).post { focusRow(2) }
    } catch (e: Exception) {
        setLoading(false)
        showMessage(e.message ?: getString(R.string.msg_network_error))
    }
}
