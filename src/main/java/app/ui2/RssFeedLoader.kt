package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Minimal RSS 2.0 / iTunes RSS parser → Feed (title, image, description, episodes). */
class RssFeedLoader(private val url: String) {

    suspend fun load(): Feed = withContext(Dispatchers.IO) {
        val xml = withContext(Dispatchers.IO, FetchTextCoroutine(url, null) as suspend CoroutineScope.() -> String)

        val parser = android.util.Xml.newPullParser()
        // Namespace processing is off, so prefixed names like "itunes:image" arrive as literal tag
        // names, which the string matches below rely on.
        parser.setFeature(org.xmlpull.v1.XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(java.io.StringReader(xml))
        val episodes = ArrayList<Episode>()
        var feedTitle = ""
        var feedImage = ""
        var feedDesc = ""
        // per-item accumulators
        var inItem = false
        var itTitle = ""
        var itPub = ""
        var itDur = ""
        var itEnc = ""
        var itImg = ""
        var currentTag = ""

        var ev = parser.eventType
        while (ev != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            when (ev) {
                org.xmlpull.v1.XmlPullParser.START_TAG -> {
                    currentTag = parser.name
                    when (currentTag) {
                        "item" -> { inItem = true; itTitle = ""; itPub = ""; itDur = ""; itEnc = ""; itImg = "" }
                        "enclosure" -> if (inItem) itEnc = parser.getAttributeValue(null, "url") ?: ""
                        "itunes:image" -> {
                            val href = parser.getAttributeValue(null, "href") ?: ""
                            // Outside an item, only the first itunes:image is kept as the feed
                            // image.
                            if (inItem) itImg = href else if (feedImage.isBlank()) feedImage = href
                        }
                    }
                }
                org.xmlpull.v1.XmlPullParser.TEXT -> {
                    val text = parser.text
                    if (text != null && text.trim().isNotEmpty()) {
                        val t = text.trim()
                        when {
                            // Only the first non-blank text seen under an item's title is kept.
                            inItem && currentTag == "title" && itTitle.isEmpty() -> itTitle = t
                            inItem && currentTag == "pubDate" -> itPub = t
                            inItem && currentTag == "itunes:duration" -> itDur = t
                            !inItem && currentTag == "title" && feedTitle.isEmpty() -> feedTitle = t
                            !inItem && (currentTag == "description" || currentTag == "itunes:summary") && feedDesc.isEmpty() -> feedDesc = t
                            // A channel-level "url" tag is used as the feed image only when no
                            // image is set yet.
                            !inItem && currentTag == "url" && feedImage.isEmpty() -> feedImage = t
                        }
                    }
                }
                org.xmlpull.v1.XmlPullParser.END_TAG -> {
                    if (parser.name == "item") {
                        inItem = false
                        // Items without an enclosure URL are dropped, since there is nothing to
                        // play.
                        if (itEnc.isNotBlank()) {
                            // pubDate "Sun, 05 Jul 2026 00:00:00 GMT" → "05 Jul 2026"; the weekday is
                            // optional in RFC 822 and is dropped only when present.
                            val date = itPub.split(" ").let { p -> if (p.firstOrNull()?.endsWith(",") == true) p.drop(1) else p }.take(3).joinToString(" ")
                            // A value containing ":" is kept as is. A plain number is seconds:
                            // 3725 gives "1:02:05" and 125 gives "2:05". Anything else gives "".
                            val dur = when {
                                itDur.isBlank() -> ""
                                ":" in itDur -> itDur
                                else -> itDur.toLongOrNull()?.let { s ->
                                    if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60)
                                    else String.format("%d:%02d", s / 60, s % 60)
                                } ?: ""
                            }
                            val meta = listOf(date, dur).filter { it.isNotBlank() }.joinToString(" · ")
                            episodes.add(Episode(
                                0, 0,
                                if (meta.isNotBlank()) "$itTitle\n$meta" else itTitle,
                                itEnc, itImg))
                        }
                    }
                    // Clearing the tag on every end tag stops text that follows a closing tag from
                    // being assigned to that tag.
                    currentTag = ""
                }
            }
            ev = parser.next()
        }
        // HTML tags are stripped from the description and the result is capped at 400 characters.
        // Entities are left as they are.
        Feed(feedTitle, feedImage,
            feedDesc.replace(Regex("<[^>]*>"), "").take(400), episodes)
    }
}
