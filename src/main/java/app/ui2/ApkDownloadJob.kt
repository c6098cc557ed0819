package app.ui2

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.util.concurrent.CancellationException

class ApkDownloadJob(
    private val dialog: ConfirmDialog,
    private val activity: Activity,
    private val source: UpdateInfo,
    private val progressBar: ProgressBar,
    private val messageView: TextView
) {
    suspend fun invokeSuspend() {
        try {
            // The download runs on the IO dispatcher, and the dialog is dismissed on success, on
            // cancellation and on failure alike.
            val file: File = withContext(Dispatchers.IO) {
                ApkDownloader(
                    activity,
                    source,
                    progressBar,
                    messageView
                ).download()
            }
            dialog.dismiss()
            ActivationService.openApkFile(activity, file)
        } catch (e: CancellationException) {
            dialog.dismiss()
        } catch (e: Exception) {
            dialog.dismiss()
            // A null exception message is formatted as an empty string.
            Toast.makeText(activity, activity.getString(2131820893, e.message ?: ""), Toast.LENGTH_LONG).show()
        }
    }
}
