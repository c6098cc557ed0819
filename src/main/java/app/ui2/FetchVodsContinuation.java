/*
 * Keeps IptvApi.fetchVods resumable with two saved IptvApi references, the value delivered on
 * resume and label. remoteApi, fixed at construction, is the instance invokeSuspend calls back
 * into, passing null in place of the original argument.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchVodsContinuation extends ContinuationImpl {

    public IptvApi ownerApi;
    public IptvApi savedApi;
    public Object result;
    public int label;
    public final IptvApi remoteApi;

    public FetchVodsContinuation(IptvApi remoteApi, Continuation completion) {
        super(completion);
        this.remoteApi = remoteApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit in label marks this call to fetchVods as resuming a suspended run. The
        // fields keep its state between steps.
        return this.remoteApi.fetchVods(null, this);
    }
}
