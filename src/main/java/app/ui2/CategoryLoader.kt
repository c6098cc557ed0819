/*
 * Fetches the category list for one profile type, caches it on the settings activity by that type,
 * then opens the selection dialog; on failure it shows a toast and stops before caching.
 */
package app.ui2

import android.widget.Toast
import com.lorromex.samiptv.ProfileSettingsActivity
import com.lorromex.samiptv.R
import java.util.concurrent.CancellationException

class CategoryLoader(
    private val profileType: String,
    private val profileActivity: ProfileSettingsActivity,
    private val section: String,
    private val categoryKey: String
) {

    suspend fun load() {
        // The vod and series types use the session's category links and pass an empty link when
        // there is no session; any other type uses the default categories.
        val cats = try {
            when (profileType) {
                "vod" -> IptvApi.fetchCategories(ActivationService.session?.catVodLink ?: "")
                "series" -> IptvApi.fetchCategories(ActivationService.session?.catSeriesLink ?: "")
                else -> IptvApi.fetchDefaultCategories()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toast.makeText(profileActivity, e.message ?: profileActivity.getString(R.string.common_error), Toast.LENGTH_LONG).show()
            return
        }
        profileActivity.categoryCache[profileType] = cats
        profileActivity.showSelectionDialog(section, profileType, categoryKey)
    }
}
