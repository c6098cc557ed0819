package app.ui2;

/**
 * Resume state for fetchChannels. The sign bit set on label marks the call as a resumption.
 */
public final class UrlContinuation extends g2.c_2 {

    public String url;

    public RemoteApi firstApi;

    public RemoteApi secondApi;

    public Object result;

    public int label;

    public final RemoteApi api;

    public UrlContinuation(RemoteApi api, g2.c_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchChannels(null, this);
    }
}
