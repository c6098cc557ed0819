/*
 * Drives three different RecyclerView lists, chosen by the viewType fixed at construction. Mode 0
 * shows video cards with time left and a progress bar. Mode 1 shows a mixed list of String section
 * headers and MediaItem cards. Mode 2 shows a numbered channel list with the selected url
 * highlighted. The untyped fields data and items change role per mode, and each secondary
 * constructor fills them to match, so every cast in getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder relies on which constructor built the adapter. setItems
 * replaces data and items together and redraws every row.
 */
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
 * viewType selects the mode, and listener is stored untyped and cast back to the mode's function
 * type when a click happens.
 */
class NouveautesAdapter(
    private val viewType: Int,
    @JvmField
    val listener: Function<Unit>,
    @JvmField
    var data: Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the displayed list in modes 0 and 1, and the selected url in mode 2.
     */
    @JvmField
    var items: Any? = null

    /**
     * Mode 1: data is the activity, used for formatAge, and every entry in items must be a String
     * or a MediaItem for the casts in onBindViewHolder.
     */
    constructor(activity: NouveautesActivity, onClick: (MediaItem) -> Unit) : this(1, onClick, activity) {
        items = emptyList<Any?>()
    }

    /**
     * Mode 2: data is the channel list, and items later holds the selected url. The listener gets
     * the list and the clicked position.
     */
    constructor(onClick: (List<ChannelEntry>, Int) -> Unit) : this(2, onClick, emptyList<ChannelEntry>())

    /**
     * Mode 0: data holds the long-click callback rather than a list, and items holds the
     * VideoItems.
     */
    constructor(onClick: (VideoItem) -> Unit, onLongClick: (VideoItem) -> Unit) : this(0, onClick, onLongClick) {
        items = emptyList<VideoItem>()
    }

    /**
     * Modes 0 and 1 count items, while mode 2 counts data.
     */
    override fun getItemCount() = when (viewType) {
        0, 1 -> (items as List<*>).size
        else -> (data as List<*>).size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val videoHolder = holder as VideoCardViewHolder
                val video = (items as List<VideoItem>)[position]
                val context = videoHolder.itemView.context
                videoHolder.titleText.text = video.title
                videoHolder.subtitleText.text = video.section
                val key = video.key
                // The stored duration is read under "d" plus PlaybackProgress.keyOf(key), and it
                // falls back to 0 when the key is blank or nothing is stored.
                val durationMs = if (key.isBlank()) 0L else PlaybackProgress.prefs(context)
                    .getLong("d${PlaybackProgress.keyOf(key)}", 0L)
                // The time left is counted in whole minutes, truncated. For example, a duration of
                // 5,430,000 ms minus 1,230,000 ms watched gives 70.
                val remaining = (durationMs - PlaybackProgress.positionMs(context, key)) / 60_000
                // For example, 70 shows "Reste 1 h 10", 45 shows "Reste 45 min", and 0 or less
                // clears the text.
                videoHolder.durationText.text = if (remaining <= 0) "" else if (remaining >= 60) {
                    "Reste ${remaining / 60L} h %02d".format(remaining % 60L)
                } else {
                    "Reste $remaining min"
                }
                val fraction = PlaybackProgress.progress(context, key)
                // The fraction is scaled by 1000 and truncated, so 0.256 becomes 256.
                videoHolder.progressBar.progress = (fraction * 1000).toInt()
                // A blank image url is passed to Glide as null rather than as an empty string.
                Glide.with(videoHolder.thumbnail).load(video.image.takeIf { x -> !x.isBlank() }).centerCrop().placeholder(2131230989).dontAnimate().into(videoHolder.thumbnail)
                videoHolder.container.setOnClickListener { (listener as (VideoItem) -> Unit)(video) }
                // Returning true consumes the long press.
                videoHolder.container.setOnLongClickListener { (data as (VideoItem) -> Unit)(video); true }
            }
            1 -> {
                val entry = (items as List<*>)[position]
                // String entries are the headers, matching the view type chosen in
                // getItemViewType.
                if (holder is HeaderViewHolder) {
                    (holder.itemView as TextView).text = entry as String
                } else {
                    val release = entry as MediaItem
                    holder as CardViewHolder
                    holder.subtitle.text = release.itemName
                    val type = release.type
                    val nouveautesActivity = data as NouveautesActivity
                    val airTime = release.airTime
                    val metaText: TextView = holder.meta
                    val badgeText: TextView = holder.title
                    // The badge text, the badge background and the meta line depend on type:
                    // "film", "serie", or anything else, which is handled from the episode text.
                    if (type == "film") {
                        badgeText.setText(2131820753)
                        badgeText.setBackgroundResource(2131230861)
                        val results = ArrayList<String>()
                        // Null or blank category and age values are dropped before joining, so a
                        // film with only an age shows no separator.
                        for (element in arrayOf(
                            release.category,
                            nouveautesActivity.formatAge(airTime)
                        ).filterNotNull()) if (!element.isBlank()) results.add(element)
                        metaText.text = results.joinToString(" · ")
                    } else if (type == "serie") {
                        badgeText.setText(2131820754)
                        badgeText.setBackgroundResource(2131230862)
                        metaText.text = nouveautesActivity.formatAge(airTime)
                    } else {
                        // A leading count followed by " nouveaux" becomes a count badge, so "3
                        // nouveaux épisodes" gives "3 ÉP."; otherwise the badge shows the first 12
                        // characters in upper case.
                        badgeText.text = Regex("^(\\d+) nouveaux").find(release.episode)
                            ?.groupValues?.let { "${it[1]} ÉP." }
                            ?: release.episode.uppercase().take(12)
                        badgeText.setBackgroundResource(2131230860)
                        // When the text contains "jusqu", the text after the first "(" up to ")"
                        // is prefixed, or the whole text up to ")" if there is no "(". For
                        // example, "2 nouveaux (jusqu'à E5)" gives "jusqu'à E5 · ".
                        val body = if (release.episode.contains("jusqu")) {
                            val paren = release.episode.indexOf("(")
                            (if (paren != -1) release.episode.substring(paren + 1) else release.episode)
                                .substringBefore(")") + " · "
                        } else ""
                        metaText.text = body + nouveautesActivity.formatAge(airTime)
                    }
                    Glide.with(holder.poster)
                        .load(release.imageUrl.takeIf { s -> !s.isBlank() }).centerCrop().placeholder(2131230989)
                        .into(holder.poster)
                    holder.itemView.setOnClickListener { (listener as (MediaItem) -> Unit)(release) }
                }
            }
            else -> { // 2
                val channelHolder = holder as EventViewHolder
                val channel = (data as List<ChannelEntry>)[position]
                // Channels are numbered from 1 in display order.
                channelHolder.subtitle.text = (position + 1).toString()
                channelHolder.title.text = channel.title
                // A row is marked selected when its non-blank url equals the selected url held in
                // items, and blank urls never match.
                channelHolder.itemView.isSelected =
                    !channel.url.isBlank() && channel.url == items
                Glide.with(channelHolder.icon).load(channel.image.takeIf { x -> !x.isBlank() }).centerCrop()
                    .placeholder(2131230989).into(channelHolder.icon)
                channelHolder.itemView.setOnClickListener {
                    // The position is read at click time rather than captured at bind time, and
                    // clicks on a row with no current adapter position are ignored.
                    val pos = channelHolder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        (listener as (List<ChannelEntry>, Int) -> Unit)(data as List<ChannelEntry>, pos)
                    }
                }
            }
        }
    }

    /**
     * Only mode 1 uses two view types, 0 for String headers and 1 for cards, and a position out of
     * range counts as a card.
     */
    override fun getItemViewType(position: Int): Int = when (viewType) {
        1 -> if ((items as List<*>).getOrNull(position) is String) 0 else 1
        else -> super.getItemViewType(position)
    }

    /**
     * The created holder depends on the adapter's mode and, in mode 1, also on the row type from
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            val holder = VideoCardViewHolder(LayoutInflater.from(parent.context)
                .inflate(2131558465, parent, false))
            holder.container.clipToOutline = true
            holder.container.onFocusChangeListener = FocusScaleListener(0)
            holder
        }
        1 -> if (type == 0) {
            // Header padding is given in dp and converted with the screen density, so 6, 12 and 4
            // dp become 18, 36 and 12 px at density 3.
            val density = parent.resources.displayMetrics.density
            val context: Context = parent.context
            HeaderViewHolder(TextView(context).apply {
                setTextColor(-986122)
                textSize = 16f
                setTypeface(typeface, Typeface.BOLD)
                setPadding((6 * density).toInt(), (12 * density).toInt(), 0, (4 * density).toInt())
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        } else CardViewHolder(LayoutInflater.from(parent.context).inflate(2131558469, parent, false)).also {
            it.itemView.onFocusChangeListener = FocusScaleListener(2)
        }
        else -> EventViewHolder(LayoutInflater.from(parent.context).inflate(2131558470, parent, false))
    }

    /**
     * The new list goes into data and the selected url into items before the full redraw, which is
     * the layout mode 2 reads.
     */
    fun setItems(selectedUrl: String?, newItems: List<Any?>) {
        this.data = newItems
        this.items = selectedUrl
        notifyDataSetChanged()
    }
}
