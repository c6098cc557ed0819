package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for suspending RadioBrowser.searchByName. L$0 holds the instance across suspension.
 */
public final class SearchByNameContinuation extends ContinuationImpl {
    public RadioBrowser L$0;
    public Object result;
    public int state;
    public final RadioBrowser this$0;

    public SearchByNameContinuation(RadioBrowser radioBrowser, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = radioBrowser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the null argument is not treated as new input.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.searchByName(null, this);
    }
}
