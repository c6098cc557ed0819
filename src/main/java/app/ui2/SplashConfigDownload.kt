package app.ui2

import com.lorromex.samiptv.SplashActivity

class SplashConfigDownload(private val splashActivity: SplashActivity) {

    suspend fun download() {
        // Only downloads the configuration and uses no result here.
        ActivationService.downloadConfig(splashActivity)
    }
}
