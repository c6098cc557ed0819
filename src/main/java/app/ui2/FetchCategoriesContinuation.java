/*
 * Carries IptvApi.fetchCategories across its suspension points: two saved IptvApi references, the
 * value delivered on resume and the label. invokeSuspend records the value and calls
 * fetchCategories again with this object instead of fresh inputs.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for fetchCategories. The sign bit set on label marks the call as a resumption.
 */
public final class FetchCategoriesContinuation extends ContinuationImpl {

    public IptvApi firstApi;

    public IptvApi secondApi;

    public Object result;

    public int label;

    public final IptvApi api;

    public FetchCategoriesContinuation(IptvApi api, ContinuationImpl continuation) {
        super(continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchCategories(null, this);
    }
}
