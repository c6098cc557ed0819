/*
 * Frame for IptvApi.fetchVodInfo: ownerApi keeps a saved IptvApi across suspension, result the
 * value delivered on resume, and label the point reached. invokeSuspend hands this frame back to
 * fetchVodInfo.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchVodInfoContinuation extends ContinuationImpl {

    public IptvApi ownerApi;
    public Object result;
    public int label;
    public final IptvApi remoteApi;

    public FetchVodInfoContinuation(IptvApi remoteApi, ContinuationImpl completion) {
        super(completion);
        this.remoteApi = remoteApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call to fetchVodInfo as resuming a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.remoteApi.fetchVodInfo(null, this);
    }
}
