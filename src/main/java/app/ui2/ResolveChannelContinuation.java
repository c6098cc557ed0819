package app.ui2;

/**
 * Suspension frame for EventRepository.resolveChannel. title, owner and index hold its locals
 * across a resume.
 */
public final class ResolveChannelContinuation extends g2.c_2 {
    public String title;
    public Object result;
    public int state;
    public EventRepository owner;
    public int index;
    public final EventRepository owner2;

    public ResolveChannelContinuation(EventRepository eventRepository, g2.c_2 completion) {
        super(completion);
        this.owner2 = eventRepository;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Flags a resume through the sign bit and re-enters resolveChannel with this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner2.resolveChannel(null, 0, this);
    }
}
