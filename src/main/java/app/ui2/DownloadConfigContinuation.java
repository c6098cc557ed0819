/*
 * Keeps ActivationService.downloadConfig resumable: the Context and service reference it saved,
 * the value delivered when a suspension completes, and the label. invokeSuspend stores that value
 * and re-enters downloadConfig with this object.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

public final class DownloadConfigContinuation extends ContinuationImpl {
    public Context context;
    public int label;
    public ActivationService owner;
    public Object result;
    public final ActivationService service;

    public DownloadConfigContinuation(ActivationService activationService, Continuation completion) {
        super(completion);
        this.service = activationService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption. The remaining bits still hold the state
        // downloadConfig had reached.
        this.label |= Integer.MIN_VALUE;
        // The saved fields on this object carry the inputs on resume, not the null first argument.
        return this.service.downloadConfig(null, this);
    }
}
