/*
 * Resume state for PodcastSearch.fetchPodcasts, with fields only for the delivered value and label
 * and none for saved locals.
 */
package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPodcastsContinuation extends ContinuationImpl {
    /**
     * Fixed at construction; the PodcastSearch whose fetchPodcasts is re-entered on every resume.
     */
    public final PodcastSearch owner;
    public Object result;
    public int label;

    public FetchPodcastsContinuation(PodcastSearch podcastSearch, ContinuationImpl completion) {
        super(completion);
        this.owner = podcastSearch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the result, sets the top bit of label and re-enters fetchPodcasts with null
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPodcasts(null, null, this);
    }
}
