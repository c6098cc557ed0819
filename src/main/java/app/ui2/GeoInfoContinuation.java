package app.ui2;

/**
 * Suspension frame for EventRepository.fetchGeoInfo that keeps its state across a resume.
 */
public final class GeoInfoContinuation extends g2.c_2 {
    public PrefsStore handler;
    public Object result;
    public int state;
    public final EventRepository owner;

    public GeoInfoContinuation(EventRepository eventRepository, g2.c_2 completion) {
        super(completion);
        this.owner = eventRepository;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Flags a resume through the sign bit and re-enters fetchGeoInfo with this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchGeoInfo(null, this);
    }
}
