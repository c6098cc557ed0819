/*
 * Downloads the APK named by UpdateInfo into an updates folder under the app cache, copying the
 * HTTP body into a file in 64 KiB blocks and pushing progress to the given bar and label on the
 * main thread. download() empties the folder, picks a file name, then copies, so only the latest
 * download stays on disk. Cancellation of the calling coroutine is checked before every read and
 * ends the copy with a CancellationException.
 */
package app.ui2

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.util.concurrent.CancellationException
import java.io.FileOutputStream

/**
 * Télécharge l'APK de mise à jour dans `cacheDir/updates`, avec progression
 * mise à jour sur la barre et le label (réutilise [DownloadProgressUpdater]). Supprime
 * les anciens fichiers avant de télécharger. Annulable via la coroutine parente
 * (vérifie `isActive` à chaque bloc lu).
 */
class ApkDownloader(
    private val activity: Activity,
    private val updateInfo: UpdateInfo,
    private val progressBar: ProgressBar,
    private val progressText: TextView,
) {
    suspend fun download(): File {
        val updatesDir = File(activity.cacheDir, "updates")
        updatesDir.mkdirs()
        // Every existing entry is deleted before writing, so an older or partial APK does not stay
        // next to the new one; if listFiles returns null, nothing is removed.
        updatesDir.listFiles()?.forEach { it.delete() }

        // A blank versionName falls back to versionCode, e.g. versionName "" with versionCode 42
        // gives SamIPTV-42.apk.
        val versionSuffix = updateInfo.versionName.takeIf { it.isNotBlank() } ?: updateInfo.versionCode.toString()
        val namedFile = File(updatesDir, "SamIPTV-$versionSuffix.apk")
        // If the name resolves outside updatesDir (for example a versionName holding path
        // separators or ..), the numeric versionCode name is used instead, which keeps the file
        // inside the folder.
        val destFile = if (namedFile.canonicalFile.parentFile == updatesDir.canonicalFile) {
            namedFile
        } else {
            File(updatesDir, "SamIPTV-${updateInfo.versionCode}.apk")
        }

        val req = Request.Builder().url(updateInfo.apkUrl).build()
        // execute blocks the calling thread; use closes the response even when an exception is
        // thrown inside.
        IptvApi.httpClient.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) throw FeedException("HTTP ${resp.code}")
            val body = resp.body ?: throw FeedException("Réponse vide")
            // contentLength is -1 when the server sends no length, which makes percent -1 for the
            // whole download.
            val total = body.contentLength()
            body.source().inputStream().use { source ->
                val buffer = ByteArray(65536)
                var downloaded = 0L
                var lastPercent = -1
                FileOutputStream(destFile).use { out ->
                    while (true) {
                        val job = currentCoroutineContext()[Job]
                        if (job != null && !job.isActive) throw CancellationException()
                        val read = source.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        downloaded += read
                        // Multiplying before dividing keeps integer precision: 3 MiB of 12 MiB
                        // gives 25.
                        val percent = if (total > 0) (downloaded * 100 / total).toInt() else -1
                        // The UI is updated only when the percent changes, at most 101 times for a
                        // known length; because lastPercent starts at -1, an unknown length never
                        // triggers an update.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            // The count is copied into a holder so the updater gets the value at
                            // this moment rather than a later one.
                            val downloadedRef = Ref.LongRef().apply { element = downloaded }
                            withContext(Dispatchers.Main) {
                                DownloadProgressUpdater(progressBar, percent, progressText, downloadedRef, total, null).invoke(this, null)
                            }
                        }
                    }
                }
            }
        }
        return destFile
    }
}
