/*
 * Holds the suspended state of EpgLoader.getChannelProgrammes: the ChannelEntry it had saved, the
 * value delivered on resume and the label marking the point reached.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelProgrammesContinuation extends ContinuationImpl {
    public Object result;
    public final EpgLoader owner;
    public ChannelEntry step;
    public int label;

    public ChannelProgrammesContinuation(EpgLoader epgLoader, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = epgLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells getChannelProgrammes that this call resumes a run rather than
        // starting a fresh one.
        this.label |= Integer.MIN_VALUE;
        // Resumes getChannelProgrammes from the saved label and step. The null argument is ignored
        // on re-entry.
        return this.owner.getChannelProgrammes(null, this);
    }
}
