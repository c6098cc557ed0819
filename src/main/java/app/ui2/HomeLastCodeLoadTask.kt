package app.ui2

import com.lorromex.samiptv.HomeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeLastCodeLoadTask(private val activity: HomeActivity) {
    suspend fun run() {
        try {
            // The stored activation code wins over the saved last_code preference; both may be
            // null.
            val code = activity.getStore().getActivationCode() ?: activity.getStore().prefs.getString("last_code", null)
            activity.messages = withContext(Dispatchers.IO) { MessagesFetcher(code).load() }
        } catch (e: Exception) {
        }
        // Runs even when loading fails, because failures above are swallowed.
        activity.updateMessageBadge()
    }
}
