/*
 * Drives a RecyclerView whose rows all share one kind, fixed at construction by the integer
 * viewType. Each public constructor stores its callback in items and starts rows as an empty list,
 * except the sections constructor, which does the reverse. getItemCount, onCreateViewHolder and
 * onBindViewHolder all branch on the same viewType, so the inflated holder class must match the
 * cast and list element type each bind branch uses. Binding sets texts, loads images with Glide
 * and attaches a click listener that carries the adapter plus either the holder or the bound item.
 */
package app.ui2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

// viewType selects which list and row layout this adapter serves.
class ContentAdapter private constructor(
    val viewType: Int,
    @JvmField
    val items: Any,
    @JvmField
    var rows: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Type 5 has no branch of its own, so it falls to the else branches: rows is read as numbers
     * and rows use the two-line layout.
     */
    constructor(callback: QuranCallback) : this(
        viewType = 5,
        items = callback,
        rows = emptyList<Any>()
    )

    constructor(onClick: Function1<*, *>) : this(
        viewType = 0,
        items = onClick,
        rows = emptyList<Any>()
    )

    /**
     * switchId becomes the viewType unchecked; any value outside 0 to 4 behaves like type 5.
     */
    constructor(onClick: Function2<*, *, *>, switchId: Int) : this(
        viewType = switchId,
        items = onClick,
        rows = emptyList<Any>()
    )

    constructor(listener: EntryOpenListener) : this(
        viewType = 3,
        items = listener,
        rows = emptyList<Any>()
    )

    /**
     * For viewType 1 the list sits in items and rows holds the click handler, which is why counting
     * and binding read items for this type.
     */
    constructor(sections: List<*>, handler: HomeActionHandler) : this(
        viewType = 1,
        items = sections,
        rows = handler
    )

    /**
     * Every type except 1 counts rows, so these adapters report zero items until rows is replaced
     * with a filled list.
     */
    override fun getItemCount(): Int {
        return when (this.viewType) {
            0 -> (this.rows as List<*>).size
            1 -> (this.items as List<*>).size
            2 -> (this.rows as List<*>).size
            3 -> (this.rows as List<*>).size
            4 -> (this.rows as List<*>).size
            else -> (this.rows as List<*>).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        when (this.viewType) {
            0 -> {
                val categoryHolder = holder as EpisodeViewHolder
                val episode = (this.rows as List<Episode>)[index]
                val episodeTitle = episode.title
                // A blank title falls back to a numbered label built from the position, so index 0
                // shows "Épisode 1".
                val formattedTitle = if (episodeTitle.isBlank()) {
                    "Épisode " + (index + 1)
                } else {
                    episodeTitle
                }
                categoryHolder.label.setText(formattedTitle)
                val imageView = categoryHolder.icon
                val episodeImage = episode.image
                // A blank image is passed to Glide as null instead of as the blank string.
                val imageSource = if (episodeImage.isBlank()) null else episodeImage
                Glide.with(imageView).load(imageSource).centerCrop()
                    .placeholder(2131230989)
                    .into(imageView)
                // Types 0, 2 and 4 hand the listener the holder, while types 1 and 3 hand it the
                // bound item.
                categoryHolder.itemView.setOnClickListener(ActionClickListener(this, 4, categoryHolder))
            }

            1 -> {
                val cardHolder = holder as HomeCardViewHolder
                val section = ((this.items as List<Rubrique>))[index]
                cardHolder.title.setText(section.title)
                cardHolder.badge.setVisibility(if (section.isNew) View.VISIBLE else View.GONE)

                val cardView = cardHolder.itemView
                val density = cardView.resources.displayMetrics.density
                val sectionColor = section.color
                // The gradient runs top-left to bottom-right from the section colour to that
                // colour blended 60% toward black, which keeps 40% of each channel: red 0xFF0000
                // ends at 0x660000.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(sectionColor, ColorUtils.blendARGB(sectionColor, Color.BLACK, 0.6f))
                )
                // The radius is 18 dp in pixels, so on a density of 2.0 the corners are 36 px.
                gradientDrawable.setCornerRadius(18.0f * density)
                cardView.setBackground(gradientDrawable)
                // Clipping to the outline keeps the image inside the rounded gradient background.
                cardView.setClipToOutline(true)

                cardHolder.subtitle.setText(section.shortTitle)
                val sectionImage = section.image
                // The short title acts as a text fallback and shows only when the section has no
                // image.
                cardHolder.subtitle.setVisibility(if (sectionImage.isBlank()) View.VISIBLE else View.GONE)

                if (sectionImage.isBlank()) {
                    // Clearing the drawable keeps a recycled card from still showing the previous
                    // section's image.
                    cardHolder.image.setImageDrawable(null)
                } else {
                    Glide.with(cardHolder.image).load(sectionImage).dontAnimate()
                        .into(cardHolder.image)
                }

                cardView.setOnClickListener(ActionClickListener(this, 7, section))
            }

            2 -> {
                val programHolder = holder as ProgramItemViewHolder
                programHolder.titleView.setText((this.rows as List<LiveItem>)[index].name)
                programHolder.subtitleView.setText((this.rows as List<LiveItem>)[index].sub)
                programHolder.subtitleView.setVisibility(
                    if ((this.rows as List<LiveItem>)[index].sub.isBlank()) View.GONE else View.VISIBLE
                )

                val itemImage = (this.rows as List<LiveItem>)[index].image
                val imageView = programHolder.imageView
                // Each bind starts with the image hidden and focusView shown, so the state left by
                // a previous item is reset.
                imageView.setVisibility(View.GONE)
                programHolder.focusView.setVisibility(View.VISIBLE)

                // Clearing cancels any load still pending for this recycled view, so an old image
                // cannot arrive after the new item is bound.
                Glide.with(imageView).clear(
                    imageView
                )

                // With a blank image no request is made and the image stays hidden;
                // ViewHolderWrapper receives the holder as the listener for the load.
                if (!itemImage.isBlank()) {
                    Glide.with(imageView).load(itemImage).fitCenter()
                        .listener(ViewHolderWrapper(programHolder)).into(imageView)
                }

                programHolder.itemView.setOnClickListener(
                    ActionClickListener(this, 8, programHolder)
                )
            }

            3 -> {
                val channelHolder = holder as ChannelViewHolder
                val channel = (this.rows as List<ChannelEntry>)[index]
                channelHolder.title.setText(channel.title)

                val requestBuilder = Glide.with(channelHolder.logo)
                    .load(channel.image)
                    .centerCrop()
                // Channel logos use the same placeholder resource as episode images, and
                // dontAnimate skips Glide's transition.
                requestBuilder.placeholder(2131230989).dontAnimate()
                    .into(channelHolder.logo)

                channelHolder.itemView.setOnClickListener(
                    ActionClickListener(this, 12, channel)
                )
            }

            4 -> {
                val rowHolder = holder as RowViewHolder
                val video = (this.rows as List<Video>)[index]
                rowHolder.title.setText(video.title)

                // Blank parts are dropped before joining, so a video with no channel shows only
                // the relative time, with no leading separator.
                val metadata = listOf(
                    video.channel,
                    EmissionsRepository.formatAgo(video.published)
                )
                    .filterNot { it.isBlank() }
                    .joinToString(" · ")
                rowHolder.subtitle.setText(metadata)

                // The thumbnail address is built from the video id alone.
                val thumbnailUrl = "https://i.ytimg.com/vi/${video.id}/hqdefault.jpg"
                val requestBuilder = Glide.with(rowHolder.icon)
                    .load(thumbnailUrl)
                    .centerCrop()
                requestBuilder.placeholder(2131230989).dontAnimate()
                    .into(rowHolder.icon)

                rowHolder.itemView.setOnClickListener(
                    ActionClickListener(this, 15, rowHolder)
                )
            }

            else -> {
                val twoLineHolder = holder as TwoLineViewHolder
                // rows holds 1-based numbers; number 1 is shown as "1" and reads surahNames[0], so
                // each value must lie between 1 and the size of surahNames.
                val number = (this.rows as List<Number>)[index].toInt()
                twoLineHolder.titleView.setText(number.toString())
                twoLineHolder.subtitleView.setText(ReciterRepository.surahNames[number - 1])
                // The listener receives the number itself, not the list position.
                twoLineHolder.itemView.setOnClickListener(
                    PositionClickListener(this, number, 0)
                )
            }
        }
    }

    /**
     * The viewType parameter is ignored; this.viewType picks the layout, so every holder an
     * adapter creates has the same class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                return EpisodeViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        2131558466,
                        parent,
                        false
                    )
                )
            }

            1 -> {
                return HomeCardViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        2131558473,
                        parent,
                        false
                    )
                )
            }

            2 -> {
                return ProgramItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        2131558468,
                        parent,
                        false
                    )
                )
            }

            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558471, parent, false)
                val layoutParams =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                // The inflated width is replaced by 132 dp in pixels: 396 px on a density of 3.0.
                layoutParams.width = (132 * parent.resources.displayMetrics.density).toInt()
                view.layoutParams = layoutParams
                return ChannelViewHolder(view)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558475, parent, false)
                val layoutParams =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                // Video rows are forced to 210 dp wide, which is 420 px on a density of 2.0.
                layoutParams.width = (210 * parent.resources.displayMetrics.density).toInt()
                view.layoutParams = layoutParams
                return RowViewHolder(view)
            }

            else -> {
                return TwoLineViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        2131558474,
                        parent,
                        false
                    )
                )
            }
        }
    }
}
