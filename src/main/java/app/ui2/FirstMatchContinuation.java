/*
 * Holds ActivationService.firstMatch's two callbacks and iterator while it is suspended, so it
 * goes on stepping through the iterator instead of starting over. It is built with the caller's
 * continuation, which gets firstMatch's final result.
 */
package app.ui2;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Suspension frame for ActivationService.firstMatch that keeps its locals across a resume.
 */
public final class FirstMatchContinuation extends ContinuationImpl {
    public Function1 onResult;
    public Iterator iterator;
    public Function2 handler;
    public Object result;
    public int state;
    public final ActivationService owner;

    public FirstMatchContinuation(ActivationService service, Continuation completion) {
        super(completion);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to flag a resume, then re-enters firstMatch with this frame.
        this.state |= Integer.MIN_VALUE;
        // null, 0, null and null fill the four ordinary parameters; the state saved here stands in
        // for them.
        return this.owner.firstMatch(null, 0, null, null, this);
    }
}
