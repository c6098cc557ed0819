package app.ui2;

/**
 * Resume state for loadEpg. The sign bit set on label marks the call as a resumption.
 */
public final class SourceContinuation extends g2.c_2 {

    public z2.a_2 lock;

    public EpgLoader loader;

    public Object result;

    public int label;

    public final EpgLoader epgLoader;

    public SourceContinuation(EpgLoader epgLoader, g2.c_2 continuation) {
        super(continuation);
        this.epgLoader = epgLoader;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.epgLoader.loadEpg(this);
    }
}
