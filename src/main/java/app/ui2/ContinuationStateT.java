package app.ui2;

import android.content.Context;

public final class ContinuationStateT extends g2.c_2 {
    public Object result;
    public final EmissionsRepository owner;
    public int label;
    public Context context;
    public String title;
    public EmissionsRepository source;
    public Catalog player;
    public String key;

    /**
     * Holds the resume state for loadCatalog. The extra fields keep values that must survive
     * between steps.
     */
    public ContinuationStateT(EmissionsRepository owner, g2.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;

        // The arguments are passed as null on resume. The values needed to continue live in this
        // object's fields, and result is set first.
        return this.owner.loadCatalog(null, null, null, this);
    }
}
