/*
 * Holds the progress of ActivationService.resolveStream across suspensions. index, count, query
 * and repo survive between steps, while result receives the value each resume delivers before the
 * call re-enters resolveStream.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveStreamContinuation extends ContinuationImpl {
    public int index;
    public int count;
    public String query;
    public ActivationService repo;
    public int state;
    public Object result;
    public final ActivationService repository;

    public ResolveStreamContinuation(ActivationService repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as being resumed, so resolveStream continues from
        // the fields saved here.
        this.state |= Integer.MIN_VALUE;
        // Re-enters resolveStream with this object so it carries on where it suspended.
        return this.repository.resolveStream(0, null, 0, this);
    }
}
