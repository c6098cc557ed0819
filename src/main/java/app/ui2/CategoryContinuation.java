/*
 * Holds IptvApi.login's state across suspension: the fields keep values between steps, and
 * resuming calls login again with this object.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CategoryContinuation extends ContinuationImpl {

    public IptvApi firstApi;

    public RegisterResult registerResult;

    public IptvApi secondApi;

    public Object result;

    public int label;

    public final IptvApi api;

    public CategoryContinuation(IptvApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which the Kotlin coroutine convention uses to mark a
        // resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.api.login(null, null, null, this);
    }
}
