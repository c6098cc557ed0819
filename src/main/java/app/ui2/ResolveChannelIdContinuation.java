/*
 * Keeps the state of EmissionsRepository.resolveChannelId across suspensions. savedRepository,
 * savedContext and savedKey hold values between steps, and invokeSuspend re-enters
 * resolveChannelId through owner with this object.
 */
package app.ui2;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveChannelIdContinuation extends ContinuationImpl {
    public EmissionsRepository savedRepository;
    public Context savedContext;
    public String savedKey;
    public Object result;
    public int label;
    public final EmissionsRepository owner;

    /**
     * ContinuationImpl resumes this completion once resolveChannelId returns a final value instead
     * of suspending.
     */
    public ResolveChannelIdContinuation(EmissionsRepository emissionsRepository, ContinuationImpl completion) {
        super(completion);
        this.owner = emissionsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the result and sets the top bit of label before re-entering resolveChannelId with
        // null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveChannelId(null, null, this);
    }
}
