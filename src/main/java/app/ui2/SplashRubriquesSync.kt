package app.ui2

import com.lorromex.samiptv.SplashActivity
import kotlinx.coroutines.coroutineScope

class SplashRubriquesSync(private val splashActivity: SplashActivity) {

    /**
     * coroutineScope returns only after any child work started by RubriquesSync completes.
     */
    suspend fun sync(): Any = coroutineScope { RubriquesSync(splashActivity, 4000L).invoke(this) }
}
