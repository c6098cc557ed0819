/*
 * Loads messages for the home screen off the main thread, then refreshes the message badge. Any
 * Exception from the lookup or fetch is dropped, leaving activity.messages at its previous value.
 */
package app.ui2

import com.lorromex.samiptv.HomeActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeMessagesLoadTask(private val activity: HomeActivity) {
    suspend fun run() {
        try {
            // The stored activation code wins over the saved last_code preference; both may be
            // null.
            val code = activity.getStore().getActivationCode() ?: activity.getStore().prefs.getString("last_code", null)
            // MessagesFetcher is a suspend lambda (Java form): withContext runs it on the IO pool.
            @Suppress("UNCHECKED_CAST")
            activity.messages = withContext(Dispatchers.IO, MessagesFetcher(code, null) as suspend CoroutineScope.() -> List<Message>)
        } catch (e: Exception) {
        }
        // Runs even when loading fails, because failures above are swallowed.
        activity.updateMessageBadge()
    }
}
