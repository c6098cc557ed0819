/*
 * Downloads a feed's XML and walks it once with a pull parser. It collects the channel title,
 * image and description, and builds one Episode per item that has an enclosure URL. inItem and
 * currentTag are the shared state: START_TAG sets them, and TEXT routes trimmed text by them.
 * END_TAG clears currentTag, and at the end of an item it turns the per-item accumulators into an
 * Episode.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Minimal RSS 2.0 / iTunes RSS parser → Feed (title, image, description, episodes). */
class RssFeedLoader(private val url: String) {

    suspend fun load(): Feed = withContext(Dispatchers.IO) {
        val xml = withContext(Dispatchers.IO, FetchTextCoroutine(url, null) as suspend CoroutineScope.() -> String)

        val parser = android.util.Xml.newPullParser()
        // With namespaces off, prefixed names such as itunes:image arrive as the literal qualified
        // name, which is what the matches below compare against.
        parser.setFeature(org.xmlpull.v1.XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(java.io.StringReader(xml))
        val episodes = ArrayList<Episode>()
        var feedTitle = ""
        var feedImage = ""
        var feedDescription = ""
        // per-item accumulators
        var inItem = false
        var itemTitle = ""
        var itemPubDate = ""
        var itemDuration = ""
        var itemEnclosure = ""
        var itemImage = ""
        // Holds the name of the last opened element. It is cleared at every end tag, so text after
        // a closing tag is ignored.
        var currentTag = ""

        var event = parser.eventType
        while (event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            when (event) {
                org.xmlpull.v1.XmlPullParser.START_TAG -> {
                    currentTag = parser.name
                    when (currentTag) {
                        "item" -> { inItem = true; itemTitle = ""; itemPubDate = ""; itemDuration = ""; itemEnclosure = ""; itemImage = "" }
                        "enclosure" -> if (inItem) itemEnclosure = parser.getAttributeValue(null, "url") ?: ""
                        "itunes:image" -> {
                            val href = parser.getAttributeValue(null, "href") ?: ""
                            // An item image goes to the episode. At channel level, only the first
                            // image seen is kept.
                            if (inItem) itemImage = href else if (feedImage.isBlank()) feedImage = href
                        }
                    }
                }
                org.xmlpull.v1.XmlPullParser.TEXT -> {
                    val text = parser.text
                    if (text != null && text.trim().isNotEmpty()) {
                        val trimmed = text.trim()
                        when {
                            // Only the first non-blank title text inside an item is kept.
                            inItem && currentTag == "title" && itemTitle.isEmpty() -> itemTitle = trimmed
                            inItem && currentTag == "pubDate" -> itemPubDate = trimmed
                            inItem && currentTag == "itunes:duration" -> itemDuration = trimmed
                            !inItem && currentTag == "title" && feedTitle.isEmpty() -> feedTitle = trimmed
                            !inItem && (currentTag == "description" || currentTag == "itunes:summary") && feedDescription.isEmpty() -> feedDescription = trimmed
                            // The url text fills the channel image only when none is set yet, so
                            // it competes with itunes:image by document order.
                            !inItem && currentTag == "url" && feedImage.isEmpty() -> feedImage = trimmed
                        }
                    }
                }
                org.xmlpull.v1.XmlPullParser.END_TAG -> {
                    if (parser.name == "item") {
                        inItem = false
                        // Items without an enclosure URL produce no episode.
                        if (itemEnclosure.isNotBlank()) {
                            // pubDate "Sun, 05 Jul 2026 00:00:00 GMT" → "05 Jul 2026"; the weekday is
                            // optional in RFC 822 and is dropped only when present.
                            val date = itemPubDate.split(" ").let { parts -> if (parts.firstOrNull()?.endsWith(",") == true) parts.drop(1) else parts }.take(3).joinToString(" ")
                            // A duration containing a colon is kept as is. Plain seconds are
                            // formatted, so 3725 becomes 1:02:05 and 125 becomes 2:05. Non-numeric
                            // text becomes empty.
                            val duration = when {
                                itemDuration.isBlank() -> ""
                                ":" in itemDuration -> itemDuration
                                else -> itemDuration.toLongOrNull()?.let { seconds ->
                                    if (seconds >= 3600) String.format("%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60)
                                    else String.format("%d:%02d", seconds / 60, seconds % 60)
                                } ?: ""
                            }
                            // Joins with " · " only the parts that are present, so a missing date
                            // leaves only the duration.
                            val meta = listOf(date, duration).filter { it.isNotBlank() }.joinToString(" · ")
                            // The episode label puts the date and duration on a second line under
                            // the title. The two leading zeros are always passed as 0.
                            episodes.add(Episode(
                                0, 0,
                                if (meta.isNotBlank()) "$itemTitle\n$meta" else itemTitle,
                                itemEnclosure, itemImage))
                        }
                    }
                    currentTag = ""
                }
            }
            event = parser.next()
        }
        // Strips tags from the channel description with a simple pattern, then cuts it to 400
        // characters.
        Feed(feedTitle, feedImage,
            feedDescription.replace(Regex("<[^>]*>"), "").take(400), episodes)
    }
}
