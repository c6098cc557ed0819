package app.ui2;

import android.content.Context;

/**
 * Keeps the local state of EmissionsRepository.fetchCategoryPage between resumptions.
 */
public final class FetchContinuation4 extends g2.c_2 {
    public EmissionsRepository repository;
    public Context context;
    public Catalog source;
    public EmissionsRepository stateA;
    public Object result;
    public int flags;
    public final EmissionsRepository owner;

    public FetchContinuation4(final EmissionsRepository p0, g2.c_2 p1) {
        super(p1);
        this.owner = p0;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, then re-enters fetchCategoryPage with this object and null
        // arguments.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchCategoryPage(null, null, this);
    }
}
