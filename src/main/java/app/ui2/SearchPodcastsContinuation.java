package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchPodcastsContinuation extends ContinuationImpl {
    public final PodcastSearch owner;
    public String query;
    public Object savedValue;
    public Object result;
    public int label;

    public SearchPodcastsContinuation(PodcastSearch podcastSearch, ContinuationImpl completion) {
        super(completion);
        this.owner = podcastSearch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the result, sets the top bit of label and re-enters searchPodcasts with a null
        // query.
        this.label |= Integer.MIN_VALUE;
        return this.owner.searchPodcasts(null, this);
    }
}
