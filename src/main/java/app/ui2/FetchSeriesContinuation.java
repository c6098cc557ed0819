/*
 * Holds IptvApi.fetchSeries' state while it is suspended: two saved IptvApi references, the
 * delivered value and label. The completion passed to the constructor receives the final result
 * once fetchSeries returns.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchSeriesContinuation extends ContinuationImpl {

    public IptvApi ownerApi;
    public IptvApi savedApi;
    public Object result;
    public int label;
    public final IptvApi remoteApi;

    public FetchSeriesContinuation(IptvApi remoteApi, Continuation completion) {
        super(completion);
        this.remoteApi = remoteApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call to fetchSeries as resuming a suspended run. The
        // fields keep its state between steps.
        this.label |= Integer.MIN_VALUE;
        return this.remoteApi.fetchSeries(null, this);
    }
}
