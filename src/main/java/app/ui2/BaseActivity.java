package app.ui2;

import android.content.Intent;
import android.os.Bundle;

import app.common.ActionLambda;

import com.lorromex.samiptv.SplashActivity;

/**
 * Subclasses do their setup in onSessionReady, which runs only when remoteConfig is set. Otherwise
 * the app restarts at SplashActivity and this activity finishes.
 */
public abstract class BaseActivity extends h.l_2 {

    public final b2.e lazyStore = new b2.e(new ActionLambda(this, 8));

    public final PrefsStore getStore() {
        return (PrefsStore) this.lazyStore.a();
    }

    public abstract void onSessionReady();

    /**
     * final so that subclasses cannot bypass the session check.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (ActivationService.remoteConfig != null) {
            onSessionReady();
            return;
        }
        startActivity(new Intent(this, (Class<?>) SplashActivity.class).addFlags(268468224));
        finish();
    }
}
