/*
 * One frame class serves two suspend methods. The constructor used decides which of filter and
 * repository is set, the other stays null, and invokeSuspend routes on whether repository is null.
 * list, context and owner hold saved locals between steps.
 */
package app.ui2;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for filterByTerms. Setting the sign bit of label marks the call as a resumption, so
 * null arguments are passed.
 * Built with a ShowRepository instead of a ContentFilter, it is the resume state of
 * ShowRepository.loadItems.
 */
public final class FilterByTermsContinuation extends ContinuationImpl {

    public List list;

    public Context context;

    public ShowRepository owner;

    public Object result;

    public int label;

    public final ContentFilter filter;

    public final ShowRepository repository;

    public FilterByTermsContinuation(ContentFilter filter, ContinuationImpl continuation) {
        super(continuation);
        this.filter = filter;
        this.repository = null;
    }

    public FilterByTermsContinuation(ShowRepository showRepository, ContinuationImpl completion) {
        super(completion);
        this.filter = null;
        this.repository = showRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption. The remaining bits still hold the state
        // loadItems (or filterByTerms) had reached.
        this.label |= Integer.MIN_VALUE;
        // A frame built with a ShowRepository always goes to loadItems; false, like null, only
        // fills the parameter slot.
        if (this.repository != null) {
            return this.repository.loadItems(null, false, this);
        }
        // Reached only for frames from the ContentFilter constructor, which leaves repository
        // null.
        return this.filter.filterByTerms(null, null, this);
    }
}
