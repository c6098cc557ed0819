/*
 * Refreshes the home screen's new-items badge and its unseen counter from the show repository; a
 * load failure counts as no items, which hides both.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lorromex.samiptv.HomeActivity
import com.lorromex.samiptv.R

class NewBadgeUpdater(
    private val homeActivity: HomeActivity,
    private val badgeView: View
) {

    suspend fun update() {
        val items = try {
            ShowRepository.loadItems(homeActivity, false)
        } catch (e: Exception) {
            emptyList()
        }

        // Visibilité du badge principal
        badgeView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE

        // Compteur de nouveautés non-vues (profil actif, fenêtre 72 h)
        val profileSuffix = ProfileStore.getProfileSuffix(homeActivity)
        val prefs = homeActivity.getSharedPreferences("samiptv_nouveautes", Context.MODE_PRIVATE)
        val lastSeenSec = prefs.getLong("seen$profileSuffix", 0L)
        val windowStart = System.currentTimeMillis() / 1000 - 3 * 24 * 3600
        // An item is unseen only if it aired after both the profile's last-seen time and the start
        // of the 72-hour window. With nothing stored, the 0 default leaves the window as the
        // limit.
        val threshold = maxOf(lastSeenSec, windowStart)
        val unseen = items.count { it.airTime > threshold }

        val counterView = homeActivity.findViewById<TextView>(R.id.nouveautesCounter)
        counterView.visibility = if (unseen > 0) View.VISIBLE else View.GONE
        // For example, 150 unseen items show as "99+".
        counterView.text = if (unseen > 99) "99+" else "$unseen"
    }

}
