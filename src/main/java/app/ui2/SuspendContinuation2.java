package app.ui2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds findMatch's locals between suspensions. The iterator field keeps the loop position, so
 * iteration resumes where it stopped.
 */
public final class SuspendContinuation2 extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Iterator L$2;
    public Object result;
    public int label;
    public final ShowRepository this$0;

    public SuspendContinuation2(ShowRepository showRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = showRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumption rather than a fresh call
        this.label |= Integer.MIN_VALUE;
        // findMatch is called again with this continuation, taking its state from these fields.
        return this.this$0.findMatch(null, this);
    }
}
