/*
 * Keeps IptvApi.fetchCached resumable: the key field, the value handed back when a suspension
 * completes, and the state number recording where the method left off.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for [IptvApi.fetchCached]. */
public final class FetchCachedContinuation extends ContinuationImpl {
    public final IptvApi owner;
    public Object result;
    public int state;
    /**
     * completion is the caller's continuation, which receives the final result once fetchCached
     * returns.
     */
    public FetchCachedContinuation(IptvApi owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption, so fetchCached continues with this object
        // and its saved state instead of starting over; the null arguments are not used for that.
        this.state |= Integer.MIN_VALUE;
        return owner.fetchCached(null, null, this);
    }
    public String key;
}
