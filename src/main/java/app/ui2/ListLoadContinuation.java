package app.ui2;

import java.util.List;

/**
 * Resume state for filterByTerms. Setting the sign bit of label marks the call as a resumption, so
 * null arguments are passed.
 */
public final class ListLoadContinuation extends g2.c_2 {

    public List list;

    public Object result;

    public int label;

    public final ContentFilter filter;

    public ListLoadContinuation(ContentFilter filter, g2.c_2 continuation) {
        super(continuation);
        this.filter = filter;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.filter.filterByTerms(null, null, this);
    }
}
