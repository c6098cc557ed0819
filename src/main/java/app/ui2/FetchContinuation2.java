package app.ui2;

import java.util.Iterator;

/**
 * Suspension frame for EventRepository.firstMatch that keeps its locals across a resume.
 */
public final class FetchContinuation2 extends g2.c_2 {
    public m2.l_2 onResult;
    public Iterator iterator;
    public m2.p_2 handler;
    public Object result;
    public int state;
    public final EventRepository owner;

    public FetchContinuation2(EventRepository eventRepository, g2.c_2 completion) {
        super(completion);
        this.owner = eventRepository;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sets the sign bit to flag a resume, then re-enters firstMatch with this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.firstMatch(null, 0, null, null, this);
    }
}
