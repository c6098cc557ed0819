package app.ui2

import com.lorromex.samiptv.SplashActivity

class SplashWarmup(private val splashActivity: SplashActivity) {

    suspend fun warm() {
        // Only downloads the configuration and uses no result here.
        ActivationService.downloadConfig(splashActivity)
    }
}
