package app.ui2

import android.content.Intent
import com.lorromex.samiptv.ActivationActivity
import com.lorromex.samiptv.SplashActivity
import com.lorromex.samiptv.WelcomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SplashRouter(
    private val prefs: PrefsStore,
    private val code: String,
    private val activity: SplashActivity,
) {
    /**
     * Vérifie le code d'activation, lance les initialisations en parallèle,
     * attend la fin de la durée minimale du splash, puis route vers
     * WelcomeActivity (activation réussie) ou ActivationActivity (échec).
     */
    suspend fun route(scope: CoroutineScope) {
        try {
            val result = ActivationService.refreshCode(prefs, code)
            val deferredWarmup = scope.async { splashWarmup(activity) }
            val deferredTimeout = scope.async { splashTimeout(activity) }
            val deferredDelay = scope.async { splashDelay(activity) }
            deferredWarmup.await()
            deferredTimeout.await()
            deferredDelay.await()
            SplashActivity.awaitMinimumSplashTime(activity)
            activity.startActivity(
                Intent(activity, WelcomeActivity::class.java)
                    .putExtra("msg", result.msg)
                    .putExtra("code", code)
            )
            activity.finish()
        } catch (e: Exception) {
            SplashActivity.awaitMinimumSplashTime(activity)
            activity.startActivity(
                Intent(activity, ActivationActivity::class.java)
                    .putExtra("error", e.message)
            )
            activity.finish()
        }
    }
}
