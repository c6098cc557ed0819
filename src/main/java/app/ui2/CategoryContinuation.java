package app.ui2;

/**
 * Resume state for login. The sign bit set on label marks the call as a resumption, so null
 * arguments are passed.
 */
public final class CategoryContinuation extends g2.c_2 {

    public RemoteApi firstApi;

    public RegisterResult registerResult;

    public RemoteApi secondApi;

    public Object result;

    public int label;

    public final RemoteApi api;

    public CategoryContinuation(RemoteApi api, g2.c_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.login(null, null, null, this);
    }
}
