/*
 * Carries RadioBrowser.fetchFromMirrors between suspension points, so a loop can pause on one item
 * and pick up with the saved iterator instead of restarting from its first element. invokeSuspend
 * keeps the delivered value before re-entering.
 */
package app.ui2;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for suspending RadioBrowser.fetchFromMirrors. L$0 and L$1 hold the string and
 * iterator across suspension.
 */
public final class FetchFromMirrorsContinuation extends ContinuationImpl {
    public String L$0;
    public Iterator L$1;
    public Object result;
    public int state;
    /**
     * Fixed at construction; the RadioBrowser whose fetchFromMirrors is re-entered on every
     * resume.
     */
    public final RadioBrowser this$0;

    public FetchFromMirrorsContinuation(RadioBrowser radioBrowser, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = radioBrowser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resume rather than a fresh call.
        this.state |= Integer.MIN_VALUE;
        // The null argument is ignored on resume because the saved fields carry the state.
        return this.this$0.fetchFromMirrors(null, this);
    }
}
