/*
 * Lets ShowRepository.findMatch suspend inside its loop and continue later: L$0 and L$1 hold two
 * saved locals, result the value delivered on resume, and label the point reached.
 */
package app.ui2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds findMatch's locals between suspensions. The iterator field keeps the loop position, so
 * iteration resumes where it stopped.
 */
public final class FindMatchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Iterator categoryIterator;
    public Object result;
    public int label;
    /**
     * Set once in the constructor; the repository whose findMatch is re-entered.
     */
    public final ShowRepository owner;

    public FindMatchContinuation(ShowRepository owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumption rather than a fresh call
        this.label |= Integer.MIN_VALUE;
        // findMatch is called again with this continuation, taking its state from these fields.
        return this.owner.findMatch(null, this);
    }
}
