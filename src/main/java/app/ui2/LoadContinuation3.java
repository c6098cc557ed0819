package app.ui2;

public final class LoadContinuation3 extends g2.c_2 {
    public final PodcastSearch owner;
    public Object result;
    public int label;

    public LoadContinuation3(PodcastSearch podcastSearch, g2.c_2 completion) {
        super(completion);
        this.owner = podcastSearch;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Keeps the result, sets the top bit of label and re-enters fetchPodcasts with null
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPodcasts(null, null, this);
    }
}
