package app.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for ActivationService.fetchGeoInfo that keeps its state across a resume.
 */
public final class GeoInfoContinuation extends ContinuationImpl {
    public PrefsStore handler;
    public Object result;
    public int state;
    public final ActivationService owner;

    public GeoInfoContinuation(ActivationService eventRepository, ContinuationImpl completion) {
        super(completion);
        this.owner = eventRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume through the sign bit and re-enters fetchGeoInfo with this frame.
        this.state |= Integer.MIN_VALUE;
        // fetchGeoInfo(PrefsStore) is the device restore, ActivationService.checkActivation.
        return this.owner.checkActivation(null, this);
    }
}
