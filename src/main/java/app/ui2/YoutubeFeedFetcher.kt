/*
 * Downloads a channel or playlist Atom feed and walks it with a pull parser. It tracks the last
 * opened tag and whether an entry is open to pick out each video's id, title and publish date, and
 * the feed's own title. Entries without an id are dropped, and each kept video gets the feed title
 * as its channel.
 */
package app.ui2

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/** Récupère le flux public d'une chaîne ou playlist YouTube (XML Atom) via XmlPullParser, sans traitement des namespaces.
 *  Retourne le titre du flux (title de la chaîne/playlist) et la liste des vidéos.
 *  channelId peut être un "UC…" (chaîne) ou un identifiant de playlist. */
class YoutubeFeedFetcher(private val channelId: String) {
    suspend operator fun invoke(): Pair<String, List<Video>> {
        val url = if (channelId.startsWith("UC"))
            "https://www.youtube.com/feeds/videos.xml?channel_id=$channelId"
        else
            "https://www.youtube.com/feeds/videos.xml?playlist_id=$channelId"
        val xml = EmissionsRepository.fetchText(url)
        val items = ArrayList<Video>()
        val parser = Xml.newPullParser()
        // With namespaces off, prefixed names stay literal, which is why the id tag is matched as
        // the string yt:videoId.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        var feedTitle = ""
        var inEntry = false; var videoId = ""; var title = ""; var published = 0L; var lastTag = ""
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    lastTag = parser.name
                    // Each entry starts from blank values, so a field missing in one entry is not
                    // carried over from the previous one.
                    if (lastTag == "entry") { inEntry = true; videoId = ""; title = ""; published = 0 }
                }
                XmlPullParser.TEXT -> {
                    val text = parser.text?.trim() ?: ""
                    if (text.isNotEmpty()) {
                        when {
                            inEntry && lastTag == "yt:videoId" -> videoId = text
                            inEntry && lastTag == "title" -> title = text
                            inEntry && lastTag == "published" -> published = EmissionsRepository.parseDate(text)
                            // Only the first title seen outside any entry becomes the feed title.
                            !inEntry && lastTag == "title" && feedTitle.isEmpty() -> feedTitle = text
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        if (videoId.isNotBlank()) items.add(Video(videoId, title, "", published))
                        inEntry = false
                    }
                    // Text that follows a closing tag, before the next opening tag, is then
                    // ignored instead of being credited to the closed element.
                    lastTag = ""
                }
            }
            event = parser.next()
        }
        return Pair(feedTitle, items.map { Video.withChannel(it, feedTitle) })
    }
}
