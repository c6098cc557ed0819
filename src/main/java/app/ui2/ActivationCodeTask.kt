/*
 * Asks the activation service for a code from the stored prefs and, when one arrives, types it
 * into the activity's input buffer, redraws and starts activation. Errors and blank codes stop
 * there with a message.
 */
package app.ui2

import android.widget.Toast

import com.lorromex.samiptv.ActivationActivity
import com.lorromex.samiptv.R

class ActivationCodeTask(private val activity: ActivationActivity) {
    suspend fun run() {
        val (code, msg) = try {
            ActivationService.checkActivation(activity.prefs)
        } catch (e: Exception) {
            // A network failure must not leave the screen busy.
            activity.setLoading(false)
            activity.showMessage(e.message ?: activity.getString(R.string.error_generic))
            return
        }
        // Loading is cleared before branching, so the blank-code path and the success path both
        // leave the screen idle.
        activity.setLoading(false)
        if (code.isNullOrBlank()) {
            activity.showMessage(msg ?: activity.getString(R.string.invalid_code))
            return
        }
        msg?.let { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
        val input = activity.input
        input.setLength(0)
        // Keeps up to 12 digits, so "AB-123-456" becomes "123456". A code with no digits falls
        // back to its first 12 raw characters.
        input.append(code.filter(Char::isDigit).take(12).ifEmpty { code.take(12) })
        activity.recompose()
        activity.startActivation()
    }
}
