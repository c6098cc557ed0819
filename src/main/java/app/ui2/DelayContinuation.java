package app.ui2;

public final class DelayContinuation extends g2.ContinuationImpl {

    public Object result;
    public int label;
    public final EpgLoader loader;

    public DelayContinuation(EpgLoader loader, g2.ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call to load as resuming a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
