/*
 * Keeps the state of EmissionsRepository.loadEducationLevels across suspensions: each resume
 * stores the incoming value in result, sets the sign bit of label and calls loadEducationLevels
 * again with this same object.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadEducationLevelsContinuation extends ContinuationImpl {
    public Object result;
    public final EmissionsRepository owner;
    /**
     * OR with Integer.MIN_VALUE only adds the top bit, so for example a label of 2 becomes
     * -2147483646 after a resume.
     */
    public int label;

    /**
     * Holds the resume state for loadEducationLevels.
     */
    public LoadEducationLevelsContinuation(EmissionsRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label on every resume; the lower bits are left as they were.
        this.label |= Integer.MIN_VALUE;

        // result is stored first so loadEducationLevels can read it on re-entry.
        return this.owner.loadEducationLevels(this);
    }
}
