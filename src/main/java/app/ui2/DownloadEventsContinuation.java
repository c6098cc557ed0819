/*
 * Saves ActivationService.downloadEvents's state while it is suspended: a saved service and
 * Context, the value it resumes with, and the state number. Each resume stores the value, flags
 * state and calls downloadEvents again with null and 0L in place of its original arguments.
 */
package app.ui2;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadEventsContinuation extends ContinuationImpl {
    public ActivationService savedService;
    public Context context;
    public int state;
    public Object result;
    public final ActivationService service;

    public DownloadEventsContinuation(ActivationService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as being resumed, so downloadEvents continues
        // from the state saved here.
        this.state |= Integer.MIN_VALUE;
        // Re-enters downloadEvents with this object so it carries on from where it suspended.
        return this.service.downloadEvents(null, 0L, this);
    }
}
