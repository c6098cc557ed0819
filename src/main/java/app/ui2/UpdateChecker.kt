package app.ui2

import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.p_2
import com.lorromex.samiptv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r2.g_2

/** Vérifie les mises à jour de l'appli et propose leur téléchargement. */
class UpdateChecker(
    private val activity: Activity,
    private val lifecycleOwner: p_2,
    private val manual: Boolean,
) {
    suspend fun check() {
        val info = try {
            withContext(Dispatchers.IO) { UpdateFetch.fetch() }
        } catch (e: Exception) {
            null
        }
        if (activity.isFinishing) return
        if (info != null) {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            @Suppress("DEPRECATION")
            val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfoCompat.getLongVersionCode(packageInfo)
            } else {
                packageInfo.versionCode.toLong()
            }

            if (info.versionCode > current && !g_2.d0(info.apkUrl)) {
                val confirm = ConfirmDialog(activity)
                    .showIcon(
                        icon = R.drawable.ic_update_16dp,
                        logo = R.drawable.logo_96x96
                    )
                    .setBodyText(activity.getString(R.string.update_available_message, info.versionName))
                    .showTitle(info.notes.takeIf { !g_2.d0(it) } ?: activity.getString(R.string.update_available_default_note))

                confirm.dialog.apply {
                    setCancelable(!info.force)
                    setCanceledOnTouchOutside(!info.force)
                }

                confirm.addButton(
                    R.string.update_available_confirm,
                    OnDismissCallback(activity, lifecycleOwner, info, 5),
                    2
                )

                if (!info.force) {
                    confirm.showNegativeButton(R.string.preview_cancel, null)
                }

                confirm.show()
                return
            }
        }
        if (!manual) {
            Toast.makeText(
                activity,
                if (info == null) R.string.update_check_failed else R.string.update_up_to_date,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
