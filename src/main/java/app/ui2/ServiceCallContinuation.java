package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCallContinuation extends ContinuationImpl {
    public Object result;
    public final IptvApi owner;
    public IptvApi stateA;
    public IptvApi stateB;
    public int label;

    public ServiceCallContinuation(IptvApi remoteApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = remoteApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Re-enters service with null arguments and the high bit of label set. The call resumes
        // from this object's saved fields.
        // (service is IptvApi.register.)
        this.label |= Integer.MIN_VALUE;
        return this.owner.register(null, null, null, this);
    }
}
