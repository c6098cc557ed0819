package app.ui2;

public final class SourceDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final ConfirmDialog dialog;

    public SourceDismissListener(final ConfirmDialog p0) {
        this.dialog = p0;
    }

    @Override
    public final void onDismiss(final android.content.DialogInterface p0) {
        final ActionTask d;
        d = this.dialog.state;
        if (d != null) {
            d.invoke();
        }
    }
}
