package app.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.PlaybackProgress
import com.bumptech.glide.Glide
import com.lorromex.samiptv.NouveautesActivity

/**
 * One adapter for three layouts, picked by viewType: 0 videos, 1 new releases with String headers,
 * 2 channels. The listener, data and items fields hold different things in each mode.
 */
class NouveautesAdapter(
    private val viewType: Int,
    @JvmField
    val listener: Function<Unit>,
    @JvmField
    var data: Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: Any? = null

    /**
     * Mode 1: data holds the activity used by formatAge, and items holds the mixed header/release
     * list.
     */
    constructor(activity: NouveautesActivity, f: (MediaItem) -> Unit) : this(1, f, activity) {
        items = emptyList<Any?>()
    }

    /**
     * Mode 2: data is the channel list, and items later holds the selected url. The listener gets
     * the list and the clicked position.
     */
    constructor(f: (List<ChannelEntry>, Int) -> Unit) : this(2, f, emptyList<ChannelEntry>())

    /**
     * Mode 0: data holds the long-click callback, and items holds the videos.
     */
    constructor(f: (VideoItem) -> Unit, g: (VideoItem) -> Unit) : this(0, f, g) {
        items = emptyList<VideoItem>()
    }

    override fun getItemCount() = when (viewType) {
        0, 1 -> (items as List<*>).size
        else -> (data as List<*>).size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val m = holder as ItemViewHolder2
                val v0 = (items as List<VideoItem>)[position]
                val context = m.itemView.context
                m.titleText.text = v0.title
                m.subtitleText.text = v0.section
                val w0 = v0.key
                // A blank key reads no stored duration, so no remaining-time label is shown.
                val durationMs = if (w0.isBlank()) 0L else PlaybackProgress.prefs(context)
                    .getLong("d${PlaybackProgress.keyOf(w0)}", 0L)
                // Counts whole minutes left. For example, 5,400,000 ms minus 1,200,000 ms gives
                // 70, shown as "Reste 1 h 10".
                val remaining = (durationMs - PlaybackProgress.positionMs(context, w0)) / 60_000
                m.durationText.text = if (remaining <= 0) "" else if (remaining >= 60) {
                    "Reste ${remaining / 60L} h %02d".format(remaining % 60L)
                } else {
                    "Reste $remaining min"
                }
                val fraction = PlaybackProgress.progress(context, w0)
                // Scales the 0–1 fraction by 1000 to get the bar's integer progress.
                m.progressBar.progress = (fraction * 1000).toInt()
                Glide.with(m.thumbnail).load(v0.image.takeIf { x -> !x.isBlank() }).centerCrop().placeholder(2131230989).dontAnimate().into(m.thumbnail)
                m.container.setOnClickListener { (listener as (VideoItem) -> Unit)(v0) }
                m.container.setOnLongClickListener { (data as (VideoItem) -> Unit)(v0); true }
            }
            1 -> {
                val it = (items as List<*>)[position]
                // String entries are headers and get the plain TextView holder; see
                // getItemViewType.
                if (holder is ItemViewHolder) {
                    (holder.itemView as TextView).text = it as String
                } else {
                    val r = it as MediaItem
                    holder as CardViewHolder
                    holder.subtitle.text = r.itemName
                    val a = r.type
                    val nouveautesActivity = data as NouveautesActivity
                    val newReleaseItem = r.airTime
                    val metaText: TextView = holder.meta
                    val badgeText: TextView = holder.title
                    if (a == "film") {
                        badgeText.setText(2131820753)
                        badgeText.setBackgroundResource(2131230861)
                        val results = ArrayList<String>()
                        for (element in arrayOf(
                            r.category,
                            nouveautesActivity.formatAge(newReleaseItem)
                        ).filterNotNull()) if (!element.isBlank()) results.add(element)
                        metaText.text = results.joinToString(" · ")
                    } else if (a == "serie") {
                        badgeText.setText(2131820754)
                        badgeText.setBackgroundResource(2131230862)
                        metaText.text = nouveautesActivity.formatAge(newReleaseItem)
                    } else {
                        // For example, "3 nouveaux …" becomes "3 ÉP."; any other text is
                        // uppercased and cut to 12 characters.
                        badgeText.text = Regex("^(\\d+) nouveaux").find(r.episode)
                            ?.groupValues?.let { "${it[1]} ÉP." }
                            ?: r.episode.uppercase().take(12)
                        badgeText.setBackgroundResource(2131230860)
                        // Keeps the text inside the first parenthesis, or up to the first ")" when
                        // there is no "(", then adds a separator.
                        val body = if (r.episode.contains("jusqu")) {
                            val p = r.episode.indexOf("(")
                            (if (p != -1) r.episode.substring(p + 1) else r.episode)
                                .substringBefore(")") + " · "
                        } else ""
                        metaText.text = body + nouveautesActivity.formatAge(newReleaseItem)
                    }
                    Glide.with(holder.poster)
                        .load(r.imageUrl.takeIf { s -> !s.isBlank() }).centerCrop().placeholder(2131230989)
                        .into(holder.poster)
                    holder.itemView.setOnClickListener { (listener as (MediaItem) -> Unit)(r) }
                }
            }
            else -> { // 2
                val k = holder as EventViewHolder
                val tmdbMovie = (data as List<ChannelEntry>)[position]
                k.subtitle.text = (position + 1).toString()
                k.title.text = tmdbMovie.title
                // Highlights the row whose url equals the selected url stored in items; a blank
                // url never matches.
                k.itemView.isSelected =
                    !tmdbMovie.url.isBlank() && tmdbMovie.url == items
                Glide.with(k.icon).load(tmdbMovie.image.takeIf { x -> !x.isBlank() }).centerCrop()
                    .placeholder(2131230989).into(k.icon)
                k.itemView.setOnClickListener {
                    // Reads the position at click time, so the callback gets the current entry
                    // after the list changes.
                    val pos = k.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        (listener as (List<ChannelEntry>, Int) -> Unit)(data as List<ChannelEntry>, pos)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when (viewType) {
        // Strings map to view type 0 (header) and everything else to 1; the other modes use a
        // single type.
        1 -> if ((items as List<*>).getOrNull(position) is String) 0 else 1
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            val h = ItemViewHolder2(LayoutInflater.from(group.context)
                .inflate(2131558465, group, false))
            h.container.clipToOutline = true
            h.container.onFocusChangeListener = FocusScaleListener(0)
            h
        }
        1 -> if (i == 0) {
            val d = group.resources.displayMetrics.density
            val context: Context = group.context
            ItemViewHolder(TextView(context).apply {
                setTextColor(-986122)
                textSize = 16f
                setTypeface(typeface, Typeface.BOLD)
                setPadding((6 * d).toInt(), (12 * d).toInt(), 0, (4 * d).toInt())
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            })
        } else CardViewHolder(LayoutInflater.from(group.context).inflate(2131558469, group, false)).also {
            it.itemView.onFocusChangeListener = FocusScaleListener(2)
        }
        else -> EventViewHolder(LayoutInflater.from(group.context).inflate(2131558470, group, false))
    }

    /**
     * Replaces data with newItems and stores selectedUrl in items, which are the fields mode 2
     * binds from.
     */
    fun setItems(selectedUrl: String?, newItems: List<Any?>) {
        this.data = newItems
        this.items = selectedUrl
        notifyDataSetChanged()
    }
}
