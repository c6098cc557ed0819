package app.ui2;

import android.content.SharedPreferences;

public final class PreferencesContinuation extends g2.ContinuationImpl {

    public SharedPreferences prefs;
    public Object result;
    public int label;
    public final ReciterRepository repository;

    public PreferencesContinuation(ReciterRepository repository, g2.ContinuationImpl completion) {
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
