/*
 * Keeps IptvApi.fetchChannels's state between suspensions; resuming stores the result, sets
 * label's sign bit and calls fetchChannels again with itself.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlContinuation extends ContinuationImpl {

    public String url;

    public IptvApi firstApi;

    public IptvApi secondApi;

    public Object result;

    public int label;

    public final IptvApi api;

    public UrlContinuation(IptvApi api, Continuation continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchChannels(null, this);
    }
}
