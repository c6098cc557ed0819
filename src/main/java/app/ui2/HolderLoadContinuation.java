package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for suspending ActivationService.refreshCode. L$0 to L$3 keep the account, string,
 * result and repository across suspension.
 */
public final class HolderLoadContinuation extends ContinuationImpl {
    public PrefsStore L$0;
    public String L$1;
    public RegisterResult L$2;
    public ActivationService L$3;
    public Object result;
    public int state;
    public final ActivationService this$0;

    public HolderLoadContinuation(ActivationService eventRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = eventRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, so the null arguments are not used as fresh
        // input.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.refreshCode(null, null, this);
    }
}
