/*
 * Lets ReciterRepository.loadReciters resume after a suspension: invokeSuspend saves the resumed
 * value in result, marks label and calls loadReciters again with null prefs and this object.
 */
package app.ui2;

import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRecitersContinuation extends ContinuationImpl {

    /**
     * Keeps a SharedPreferences across the suspension, since the call in invokeSuspend passes null
     * in the prefs position.
     */
    public SharedPreferences prefs;
    public Object result;
    public int label;
    public final ReciterRepository repository;

    public LoadRecitersContinuation(ReciterRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit in label marks this call to loadReciters as resuming a suspended run. prefs
        // is kept between steps.
        return this.repository.loadReciters(null, this);
    }
}
