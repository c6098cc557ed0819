/*
 * Carries EmissionsRepository.loadKidsPanel across suspensions: the resumed value goes into state
 * and the top bit goes into flags. loadKidsPanel is then called again with null as its first
 * argument and this object, so only url and the other fields kept here carry earlier values.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the local state of EmissionsRepository.loadKidsPanel between resumptions.
 */
public final class LoadKidsPanelContinuation extends ContinuationImpl {
    public String url;
    public Object state;
    public int flags;
    public final EmissionsRepository repository;
    public LoadKidsPanelContinuation(final EmissionsRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }
    @Override public final Object invokeSuspend(Object result) {
        this.state = result;
        // Sets the top bit of flags, then re-enters loadKidsPanel with this object.
        this.flags |= Integer.MIN_VALUE;
        return repository.loadKidsPanel(null, this);
    }
}
