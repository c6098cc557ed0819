/*
 * Carries the state of EpgLoader.loadEpg between suspensions: invokeSuspend records the resumed
 * value in result, flags label and re-enters loadEpg with this object, while lock and loader are
 * fields held here across the suspension.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

/**
 * Resume state for loadEpg. The sign bit set on label marks the call as a resumption.
 */
public final class LoadEpgContinuation extends ContinuationImpl {

    public Mutex lock;

    public EpgLoader loader;

    public Object result;

    public int label;

    public final EpgLoader epgLoader;

    public LoadEpgContinuation(EpgLoader epgLoader, Continuation continuation) {
        super(continuation);
        this.epgLoader = epgLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever loadEpg returns, a final value or the suspended marker, becomes the return
        // value of this step.
        return this.epgLoader.loadEpg(this);
    }
}
