/*
 * Picks and launches an outside video player for a stream. choices asks the package manager for
 * activities that accept a video view intent, drops this app and duplicate packages, and sorts
 * known players first. currentKey and label both read that list, and open sends the url to the app
 * currentKey returns. Every call queries the installed apps again, so a removed player quietly
 * drops out.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaCodecList
import android.net.Uri
import com.lorromex.samiptv.R

/**
 * Lecteur externe : mode (prefs "samiptv_player"/"mode" : 0 auto, 1 toujours, 2 jamais), appli
 * choisie ("pkg") parmi les lecteurs vidéo installés, et lancement d'un flux dans cette appli.
 */
object ExternalPlayer {
    /** Lecteurs connus, dans l'ordre où ils sont proposés ; les autres suivent. */
    private val preferredPackages = listOf(
        "org.videolan.vlc",
        "com.mxtech.videoplayer.pro",
        "com.mxtech.videoplayer.ad",
        "is.xyz.mpv",
        "com.brouken.player",
    )

    /**
     * MODE_PRIVATE keeps the mode and pkg settings readable only by this app.
     */
    private fun prefs(ctx: Context) = ctx.getSharedPreferences("samiptv_player", Context.MODE_PRIVATE)

    /** A video intent any player app answers; only the packages that can open it are listed. */
    private fun viewIntent(url: String) = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")

    /** True when the device has a decoder (not an encoder) for this MIME type. */
    @JvmStatic
    fun isDecoderSupported(mime: String): Boolean =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(mime, ignoreCase = true) }
        }

    /** Installed player apps (this app left out), known players first. */
    @JvmStatic
    fun choices(ctx: Context): List<AppEntry> {
        val pm = ctx.packageManager
        // The address is a sample used only to match intent filters by scheme and type; it is
        // never opened.
        return pm.queryIntentActivities(viewIntent("http://localhost/stream.m3u8"), 0)
            .map { AppEntry(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
            .filter { it.packageName != ctx.packageName }
            .distinctBy { it.packageName }
            .sortedWith(AppOrderComparator(preferredPackages))
    }

    /** The chosen app ("pkg"), else the first installed player, else "". */
    @JvmStatic
    fun currentKey(ctx: Context): String {
        val installed = choices(ctx)
        val saved = prefs(ctx).getString("pkg", null)
        // A saved package that is no longer installed is skipped. Example: saved "x" absent and
        // list [a, b] gives "a"; an empty list gives "".
        return installed.firstOrNull { it.packageName == saved }?.packageName
            ?: installed.firstOrNull()?.packageName
            ?: ""
    }

    @JvmStatic
    fun label(ctx: Context, key: String): String =
        choices(ctx).firstOrNull { it.packageName == key }?.label ?: ctx.getString(R.string.player_none)

    @JvmStatic
    fun mode(ctx: Context): Int = prefs(ctx).getInt("mode", 0)

    /** Opens the url in the chosen player app; false when there is none or it cannot start. */
    @JvmStatic
    fun open(ctx: Context, title: String, url: String?): Boolean {
        val pkg = currentKey(ctx)
        // A null or blank url, or no player at all, returns false before any intent is built.
        if (url.isNullOrBlank() || pkg.isEmpty()) return false
        val intent = viewIntent(url)
            .setPackage(pkg)
            .putExtra("title", title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            ctx.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
