/*
 * invokeSuspend is the single way back into EmissionsRepository.loadCachedVideos: it stores the
 * delivered value and lets the method read context, url, cache, stateA and stateB back instead of
 * its null and 0 arguments.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

/**
 * Keeps the local state of EmissionsRepository.loadCachedVideos between resumptions.
 */
public final class LoadCachedVideosContinuation extends ContinuationImpl {
    public Context context;
    public String url;
    public EmissionsRepository cache;
    public Object stateA;
    public Object stateB;
    public Object result;
    public int flags;
    /**
     * Fixed at construction; loadCachedVideos is always re-entered on this instance.
     */
    public final EmissionsRepository repository;

    public LoadCachedVideosContinuation(final EmissionsRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of flags and re-enters loadCachedVideos with this object, passing the
        // other arguments as null.
        this.flags |= Integer.MIN_VALUE;
        return this.repository.loadCachedVideos(null, null, 0, this);
    }
}
