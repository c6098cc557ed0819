/*
 * Carries a suspended ActivationService.resolveChannel call back into that method when it resumes.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for ActivationService.resolveChannel. title, owner and index hold its locals
 * across a resume.
 */
public final class ResolveChannelContinuation extends ContinuationImpl {
    public String title;
    public Object result;
    public int state;
    public ActivationService owner;
    public int index;
    public final ActivationService owner2;

    public ResolveChannelContinuation(ActivationService eventRepository, ContinuationImpl completion) {
        super(completion);
        this.owner2 = eventRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Stores the resumed value, sets the sign bit of state and re-enters resolveChannel with
        // this frame, passing null and 0 as the first two arguments.
        return this.owner2.resolveChannel(null, 0, this);
    }
}
