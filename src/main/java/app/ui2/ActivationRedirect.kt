/*
 * Suspends until the splash screen's minimum display time has passed, then opens the activation
 * screen with a null "error" extra and finishes the splash activity.
 */
package app.ui2

import android.content.Intent
import com.lorromex.samiptv.ActivationActivity
import com.lorromex.samiptv.SplashActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ActivationRedirect(private val splashActivity: SplashActivity) {

    suspend fun redirect() {
        suspendCoroutineUninterceptedOrReturn<Unit> { SplashActivity.awaitMinimumSplashTime(splashActivity, it) }
        splashActivity.startActivity(Intent(splashActivity, ActivationActivity::class.java).putExtra("error", null as String?))
        splashActivity.finish()
    }

}
