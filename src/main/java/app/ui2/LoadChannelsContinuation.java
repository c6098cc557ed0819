/*
 * Frame for EmissionsRepository.loadChannels, holding its Context, Catalog and two repository
 * references while it waits. The completion passed to the constructor is resumed with
 * loadChannels' final result.
 */
package app.ui2;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the local state of EmissionsRepository.loadChannels between resumptions.
 */
public final class LoadChannelsContinuation extends ContinuationImpl {
    public EmissionsRepository repository;
    public Context context;
    public Catalog source;
    public EmissionsRepository stateA;
    public Object result;
    public int flags;
    /**
     * Set once in the constructor; the repository invokeSuspend calls back into on every resume.
     */
    public final EmissionsRepository owner;

    public LoadChannelsContinuation(final EmissionsRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, then re-enters loadChannels with this object and null
        // arguments.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.loadChannels(null, null, this);
    }
}
