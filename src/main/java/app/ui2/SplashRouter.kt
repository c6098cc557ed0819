/*
 * Routes the splash screen: refreshes the activation code, runs three preloads concurrently in the
 * supplied scope, waits for the splash's minimum display time, then opens the welcome screen or,
 * if anything throws, the activation screen with the error message. Either way the splash activity
 * finishes after starting the next one.
 */
package app.ui2

import android.content.Intent
import com.lorromex.samiptv.ActivationActivity
import com.lorromex.samiptv.SplashActivity
import com.lorromex.samiptv.WelcomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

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
            // If refreshCode throws, the preloads never start and control goes straight to the
            // catch branch.
            val result = ActivationService.refreshCode(prefs, code)
            // Each preload catches its own failure, so a failed one cannot cancel this job.
            val deferredConfig = scope.async { runCatching { SplashConfigDownload(activity).download() } }
            val deferredRubriques = scope.async { runCatching { SplashRubriquesSync(activity).sync() } }
            val deferredEvents = scope.async { runCatching { SplashEventsDownload(activity).download() } }
            // These awaits only wait for completion; the Result values are ignored, so a failed
            // preload still leads to WelcomeActivity.
            deferredConfig.await()
            deferredRubriques.await()
            deferredEvents.await()
            awaitMinimumSplashTime()
            activity.startActivity(
                Intent(activity, WelcomeActivity::class.java)
                    .putExtra("msg", result.msg)
                    .putExtra("code", code)
            )
            activity.finish()
        } catch (e: Exception) {
            // The failure path waits the same minimum time before showing the activation screen.
            awaitMinimumSplashTime()
            activity.startActivity(
                Intent(activity, ActivationActivity::class.java)
                    .putExtra("error", e.message)
            )
            activity.finish()
        }
    }

    /**
     * Turns SplashActivity's callback-style wait into a suspend call by handing it this
     * coroutine's continuation.
     */
    private suspend fun awaitMinimumSplashTime() =
        suspendCoroutineUninterceptedOrReturn<Unit> { SplashActivity.awaitMinimumSplashTime(activity, it) }
}
