package app.ui2

import com.lorromex.samiptv.SplashActivity

class SplashDelay(private val splashActivity: SplashActivity) {

    /**
     * Returns whatever downloadEvents gives, with 4000L passed through.
     */
    suspend fun delay(): Any = ActivationService.downloadEvents(splashActivity, 4000L)
}
