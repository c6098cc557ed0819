/*
 * Holds the resume state for EpgLoader.getNowAndNext: it stores the resumed value in result and
 * re-enters getNowAndNext with a null first argument and this object, so only loader and label
 * carry over.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NowAndNextContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final EpgLoader loader;

    public NowAndNextContinuation(EpgLoader loader, Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call to getNowAndNext as resuming a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.loader.getNowAndNext(null, this);
    }
}
