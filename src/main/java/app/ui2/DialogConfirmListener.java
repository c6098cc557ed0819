package app.ui2;

import android.view.View;

public final class DialogConfirmListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final m2.l_2 callback;
    public final int value;

    public DialogConfirmListener(ConfirmDialog dialog, m2.l_2 callback, int value) {
        this.dialog = dialog;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        final ConfirmDialog dialog$iv = dialog;
        final m2.l_2 block$iv = callback;
        dialog$iv.dismiss();
        block$iv.b(Integer.valueOf(value));
    }
}
