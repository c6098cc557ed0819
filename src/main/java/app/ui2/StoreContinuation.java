package app.ui2;

/**
 * Resume state for fetchSeriesEpisodes. The sign bit set on label marks the call as a resumption.
 */
public final class StoreContinuation extends g2.c_2 {

    public Object result;

    public int label;

    public final RemoteApi api;

    public StoreContinuation(RemoteApi api, g2.c_2 continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchSeriesEpisodes(null, this);
    }
}
