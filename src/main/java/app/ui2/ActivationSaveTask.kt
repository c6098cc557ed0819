/*
 * Sends the typed code to refreshCode, then opens WelcomeActivity with the returned message and
 * the code, and finishes this screen. Any exception clears loading and shows the error instead.
 */
package app.ui2

import android.content.Intent

import com.lorromex.samiptv.ActivationActivity
import com.lorromex.samiptv.R
import com.lorromex.samiptv.WelcomeActivity

class ActivationSaveTask(private val activity: ActivationActivity) {
    suspend fun run() {
        try {
            val msg = ActivationService.refreshCode(activity.prefs, activity.input.toString()).msg
            activity.startActivity(
                Intent(activity, WelcomeActivity::class.java)
                    .putExtra("msg", msg)
                    .putExtra("code", activity.input.toString())
            )
            // Finishing removes this screen from the back stack, so Back from the welcome screen
            // does not return here.
            activity.finish()
        } catch (exc: Exception) {
            activity.setLoading(false)
            activity.showMessage(exc.message ?: activity.getString(R.string.error_generic))
        }
    }
}
