package app.ui2;

public final class ContinuationState extends g2.c_2 {
    public Object result;
    public final EmissionsRepository owner;
    public int label;

    /**
     * Holds the resume state for loadEducationLevels.
     */
    public ContinuationState(EmissionsRepository owner, g2.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sets the top bit of label on every resume; the lower bits are left as they were.
        this.label |= 0x80000000;

        // result is stored first so loadEducationLevels can read it on re-entry.
        return this.owner.loadEducationLevels(this);
    }
}
