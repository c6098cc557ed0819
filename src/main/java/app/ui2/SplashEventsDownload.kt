package app.ui2

import com.lorromex.samiptv.SplashActivity

class SplashEventsDownload(private val splashActivity: SplashActivity) {

    /**
     * Returns whatever downloadEvents gives, with 4000L passed through.
     */
    suspend fun download(): Any = ActivationService.downloadEvents(splashActivity, 4000L)
}
