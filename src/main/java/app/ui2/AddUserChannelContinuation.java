package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

public final class AddUserChannelContinuation extends ContinuationImpl {
    public Object result;
    public final EmissionsRepository owner;
    public int label;
    public Context context;
    public String title;
    public EmissionsRepository source;
    public Catalog catalog;
    public String key;

    /**
     * Holds the resume state for addUserChannel. The extra fields keep values that must survive
     * between steps.
     */
    public AddUserChannelContinuation(EmissionsRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        // The arguments are passed as null on resume. The values needed to continue live in this
        // object's fields, and result is set first.
        return this.owner.addUserChannel(null, null, null, this);
    }
}
