package app.ui2;

import android.content.Context;

public final class CatalogContinuation extends g2.c_2 {
    public Context context;
    public int label;
    public ActivationService owner;
    public Object result;
    public final ActivationService service;

    public CatalogContinuation(ActivationService activationService, g2.c_2 completion) {
        super(completion);
        this.service = activationService;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption. The remaining bits still hold the state
        // downloadConfig had reached.
        this.label |= Integer.MIN_VALUE;
        return this.service.downloadConfig(null, this);
    }
}
