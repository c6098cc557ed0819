/*
 * Checks for a newer app build: fetches UpdateInfo on the IO dispatcher, compares its versionCode
 * with the installed one, and offers the download in a confirmation dialog when the server build
 * is newer and has an APK URL. Forced updates get a dialog that cannot be dismissed. When
 * automatic is false, a toast reports a failed check or that the app is already current.
 */
package app.ui2

import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.lorromex.samiptv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Vérifie les mises à jour de l'appli et propose leur téléchargement. */
class UpdateChecker(
    private val activity: Activity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val automatic: Boolean,
) {
    suspend fun check() {
        val info = try {
            // Any fetch exception collapses to null, so a network error and a missing update are
            // handled the same way.
            withContext(Dispatchers.IO) { UpdateFetch(2, null).invoke(this, null) as UpdateInfo? }
        } catch (e: Exception) {
            null
        }
        // Stops before touching any UI when the activity is closing.
        if (activity.isFinishing) return
        if (info != null) {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            @Suppress("DEPRECATION")
            val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfoCompat.getLongVersionCode(packageInfo)
            } else {
                packageInfo.versionCode.toLong()
            }

            // Example: server 12 against installed 11 with a non-blank URL shows the dialog; equal
            // codes fall through to the toast logic.
            if (info.versionCode > current && !info.apkUrl.isBlank()) {
                val confirm = ConfirmDialog(activity)
                confirm.showIcon(
                    R.drawable.ic_update_16dp,
                    R.drawable.logo_96x96
                )
                confirm.setBodyText(activity.getString(R.string.update_available_message, info.versionName))
                confirm.showTitle(info.notes.takeIf { !it.isBlank() } ?: activity.getString(R.string.update_available_default_note))

                confirm.dialog.apply {
                    // A forced update cannot be dismissed by back or by an outside touch, and it
                    // also gets no cancel button below.
                    setCancelable(!info.force)
                    setCanceledOnTouchOutside(!info.force)
                }

                ConfirmDialog.showPositiveButtonRes(
                    confirm,
                    R.string.update_available_confirm,
                    ActionTask(activity, lifecycleScope, info, 5),
                    2
                )

                if (!info.force) {
                    confirm.showNegativeButton(R.string.preview_cancel, null)
                }

                confirm.show()
                // Returning here skips the toast, even for a manual check.
                return
            }
        }
        // Automatic checks stay silent when there is nothing to offer; manual ones report failure
        // when info is null, otherwise up to date.
        if (!automatic) {
            Toast.makeText(
                activity,
                if (info == null) R.string.update_check_failed else R.string.update_up_to_date,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
