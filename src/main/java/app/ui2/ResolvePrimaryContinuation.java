/*
 * Holds the progress of ActivationService.resolvePrimary across suspensions. index, count, query
 * and repo are fields kept between steps, and invokeSuspend hands the resumed value back through
 * result.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolvePrimaryContinuation extends ContinuationImpl {
    public int index;
    public int count;
    public String query;
    public ActivationService repo;
    public int state;
    public Object result;
    public final ActivationService repository;

    public ResolvePrimaryContinuation(ActivationService repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as being resumed, so resolvePrimary continues from
        // the fields saved here.
        this.state |= Integer.MIN_VALUE;
        // Re-enters resolvePrimary with this object so it carries on where it suspended.
        return this.repository.resolvePrimary(0, null, 0, this);
    }
}
