/*
 * Routes a click on the activation screen by mode: 0 starts activation on the activity, and any
 * other mode requests an activation code. The code request runs as a coroutine in the activity's
 * lifecycle scope, so it is tied to that activity's lifecycle.
 */
package app.ui2;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.lorromex.samiptv.ActivationActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivationClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivationActivity activity;

    public ActivationClickListener(ActivationActivity activationActivity, int mode) {
        this.mode = mode;
        this.activity = activationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivationActivity activationActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = ActivationActivity.STABLE;
                activationActivity.startActivation();
                break;
            default:
                // Nothing happens while the activity reports busy, so repeated clicks do not stack
                // requests; loading is switched on before the task is launched.
                if (!activationActivity.busy) {
                    activationActivity.setLoading(true);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activationActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new ActivationCodeTask(activationActivity).run(continuation));
                }
                break;
        }
    }
}
