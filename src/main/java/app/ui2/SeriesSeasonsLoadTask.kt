/*
 * Fetches a series' episodes, gives a season to those without one, orders them by season, and adds
 * a tab per season when there is more than one. The Ref holders are shared with the tab listeners
 * and filterEpisodes, so they read the lists and flag written here. It then shows the intent's
 * requested season or the lowest one, and queues focus onto the episode list. Errors go to
 * statusText, and the progress bar is hidden on every exit.
 */
package app.ui2

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.UiTask

import kotlin.jvm.internal.Ref

import com.lorromex.samiptv.R
import com.lorromex.samiptv.SeriesActivity

/**
 * The Ref holders are passed into each tab listener, so every tab reads the same episode lists and
 * multi-season flag.
 */
class SeriesSeasonsLoadTask(
    private val series: ChannelEntry,
    private val loadedEpisodes: Ref.ObjectRef<List<Episode>>,
    private val multiSeason: Ref.BooleanRef,
    private val statusText: TextView,
    private val activity: SeriesActivity,
    private val seasonContainer: LinearLayout,
    private val episodeList: RecyclerView,
    private val progressBar: ProgressBar,
    private val visibleEpisodes: Ref.ObjectRef<List<Episode>>,
    private val adapter: ContentAdapter
) {
    suspend fun run() {
        try {
            val loaded = IptvApi.fetchSeriesEpisodes(series.id)
                .map { episode ->
                    if (episode.season > 0) {
                        episode
                    } else {
                        // An episode with season 0 or below gets its season from its title, or 1
                        // if none is found.
                        val seasonFromTitle = SeriesActivity.seasonFromTitle(episode.title) ?: 1
                        Episode.copy(episode, "", seasonFromTitle, 1)
                    }
                }
            val seasons = loaded.map { it.season }.distinct().sorted()
            // Seasons [2, 1, 2] become [1, 2], and episodes are regrouped with season 1 first,
            // each season keeping fetch order.
            loadedEpisodes.element = seasons.flatMap { season -> loaded.filter { it.season == season } }

            multiSeason.element = seasons.size > 1

            // Empty here means seasons is empty too, so returning also keeps seasons.first() below
            // from throwing.
            if (loadedEpisodes.element.isEmpty()) {
                statusText.setText(R.string.error_series_episodes)
                statusText.visibility = View.VISIBLE
                return
            }
            if (multiSeason.element) {
                activity.findViewById<View>(R.id.seasonSeparator).visibility = View.VISIBLE
                for (season in seasons) {
                    val tab = TextView(activity).apply {
                        val count = loadedEpisodes.element.count { it.season == season }
                        text = activity.getString(R.string.episode_season_format, season, count)
                        tag = season
                        setTextColor(Color.WHITE)
                        textSize = 14f
                        setTypeface(typeface, Typeface.BOLD)
                        setBackgroundResource(R.drawable.filter_tab_bg)
                        isFocusable = true
                        isClickable = true
                        // Converts dp to pixels: at density 2.0, 16 becomes 32 and 8 becomes 16.
                        val horizontalPadding = (16 * resources.displayMetrics.density).toInt()
                        val verticalPadding = (8 * resources.displayMetrics.density).toInt()
                        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        onFocusChangeListener = SeriesFocusListener(season, adapter, seasonContainer, episodeList, activity, multiSeason, visibleEpisodes, loadedEpisodes)
                        setOnClickListener(SeriesClickListener(season, adapter, seasonContainer, episodeList, activity, multiSeason, visibleEpisodes, loadedEpisodes))
                    }
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.rightMargin = (8 * activity.resources.displayMetrics.density).toInt()
                    seasonContainer.addView(tab, params)
                }
            }

            // The default 0 or an unknown season falls back to the lowest. For example, a request
            // for 3 with seasons [1, 2] shows 1.
            val requestedSeason = activity.intent.getIntExtra("season", 0)
            val firstSeason =
                if (requestedSeason in seasons) requestedSeason
                else seasons.first()
            SeriesActivity.filterEpisodes(firstSeason, adapter, seasonContainer, episodeList, activity, multiSeason, visibleEpisodes, loadedEpisodes)
            if (multiSeason.element && firstSeason != seasons.first()) {
                // Posting defers UiTask until after the newly added tabs are attached. It is
                // needed only when the shown season is not the first tab.
                seasonContainer.post(UiTask(seasonContainer, firstSeason, activity, 1))
            }
            // Posted so focus is attempted after the list has taken the filtered episodes.
            episodeList.post(FocusFirstChildRunnable(episodeList, 4))
        } catch (e: Exception) {
            statusText.text = e.message
            statusText.visibility = View.VISIBLE
        } finally {
            // Runs on success, on the empty-list return and on errors, so the spinner never stays
            // visible.
            progressBar.visibility = View.GONE
        }
    }
}
