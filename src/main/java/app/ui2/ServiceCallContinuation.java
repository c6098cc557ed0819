package app.ui2;

public final class ServiceCallContinuation extends g2.c_2 {
    public Object result;
    public final RemoteApi owner;
    public RemoteApi stateA;
    public RemoteApi stateB;
    public int label;

    public ServiceCallContinuation(RemoteApi remoteApi, g2.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = remoteApi;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Re-enters service with null arguments and the high bit of label set. The call resumes
        // from this object's saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.service(null, null, null, this);
    }
}
