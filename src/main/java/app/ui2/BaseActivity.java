package app.ui2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.lorromex.samiptv.SplashActivity;

/**
 * Subclasses do their setup in onSessionReady, which runs only when the session is set. Otherwise
 * the app restarts at SplashActivity and this activity finishes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final Lazy lazyStore = LazyKt.lazy(() -> new PrefsStore(this));

    public final PrefsStore getStore() {
        return (PrefsStore) this.lazyStore.getValue();
    }

    public abstract void onSessionReady();

    /**
     * final so that subclasses cannot bypass the session check.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (ActivationService.session != null) {
            onSessionReady();
            return;
        }
        startActivity(new Intent(this, (Class<?>) SplashActivity.class).addFlags(268468224));
        finish();
    }
}
