package app.ui2;

public final class StepContinuation extends g2.c_2 {
    public Object result;
    public final EpgLoader owner;
    public ChannelEntry step;
    public int label;

    public StepContinuation(EpgLoader epgLoader, g2.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = epgLoader;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes getChannelProgrammes from the saved label and step. The null argument is ignored
        // on re-entry.
        return this.owner.getChannelProgrammes(null, this);
    }
}
