/*
 * Fetches the current and next EPG programmes for one player channel. It then rewrites the player
 * title as the numbered channel name, followed by smaller tinted lines for the programmes.
 */
package app.ui2

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.lorromex.samiptv.PlayerActivity
import com.lorromex.samiptv.R
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/** Met à jour le titre avec l'EPG en cours en arrière-plan */
class NowPlayingTitle(private val activity: PlayerActivity, private val index: Int, private val channelTitle: String) {
    suspend operator fun invoke() {
        val item = ChannelEntry("live", activity.urls.getOrNull(index) ?: "", channelTitle, "", activity.urls.getOrNull(index) ?: "", activity.epgs.getOrNull(index) ?: "")
        val (current, next) = try { EpgLoader.getNowAndNext(item) } catch (_: Exception) { Pair(null, null) }
        // The EPG lookup suspends, so the user may have changed channel meanwhile, and a stale
        // result must not overwrite the new channel's title.
        if (index != activity.index) return
        // When both are null, including after a lookup error, the existing title is left as it is.
        if (current != null || next != null) {
            val fmt: Format = SimpleDateFormat("HH:mm", Locale.FRANCE)
            val tint = 0xFFF5CD6E.toInt()
            val line1 = "${activity.index + 1}. $channelTitle"
            val sb = StringBuilder(line1)
            if (current != null) sb.append("\n▶ ${fmt.format(current.startTime)} – ${fmt.format(current.endTime)}  ${current.title}")
            if (next != null) sb.append("\n${activity.getString(R.string.epg_next)} ${fmt.format(next.startTime)}  ${next.title}")
            val full = sb.toString()
            val spanned = SpannableString(full)
            // Both spans start at line1.length, so only the programme lines are shrunk to 70% and
            // tinted.
            spanned.setSpan(RelativeSizeSpan(0.7f), line1.length, full.length, 0)
            spanned.setSpan(ForegroundColorSpan(tint), line1.length, full.length, 0)
            activity.titleView.text = spanned
        }
    }
}
