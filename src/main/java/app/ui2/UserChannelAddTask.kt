package app.ui2

import android.widget.Toast

import com.lorromex.samiptv.EmissionsActivity
import com.lorromex.samiptv.R

class UserChannelAddTask(private val activity: EmissionsActivity, private val code: String) {
    suspend fun run() {
        try {
            val result = EmissionsRepository.addUserChannel(activity, activity.catalog, code)
            Toast.makeText(activity, activity.getString(R.string.emissions_loaded, result.name), Toast.LENGTH_SHORT).show()
            // Success leaves the loading flag alone here; only the failure path clears it.
            activity.loadEntries(false)
        } catch (exc: Exception) {
            activity.setLoading(false)
            // A blank-message exception falls back to the generic error text.
            Toast.makeText(activity, exc.message ?: activity.getString(R.string.error_generic), Toast.LENGTH_LONG).show()
        }
    }
}
