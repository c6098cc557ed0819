/*
 * Lets RadioBrowser.fetchPreset suspend: invokeSuspend keeps the delivered value and calls
 * fetchPreset again with this frame, whose state picks the step to continue from.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for suspending RadioBrowser.fetchPreset. L$0 holds the instance across suspension.
 */
public final class FetchPresetContinuation extends ContinuationImpl {
    public RadioBrowser L$0;
    public Object result;
    public int state;
    /**
     * Set once in the constructor, unlike L$0, which nothing here sets.
     */
    public final RadioBrowser this$0;

    public FetchPresetContinuation(RadioBrowser radioBrowser, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = radioBrowser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the saved fields replace the null argument.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchPreset(null, this);
    }
}
