package app.ui2;

import android.content.Context;

public final class ListLoadContinuation extends g2.c_2 {
    public Context context;
    public int label;
    public ShowRepository owner;
    public Object result;
    public final ShowRepository repository;

    public ListLoadContinuation(ShowRepository showRepository, g2.c_2 completion) {
        super(completion);
        this.repository = showRepository;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption. The remaining bits still hold the state
        // loadItems had reached.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadItems(null, false, this);
    }
}
