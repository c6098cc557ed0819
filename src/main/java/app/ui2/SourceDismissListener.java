/*
 * When a ConfirmDialog is dismissed, runs the ActionTask stored in its state field, if there is
 * one.
 */
package app.ui2;

public final class SourceDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final ConfirmDialog dialog;

    public SourceDismissListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(final android.content.DialogInterface dialogInterface) {
        final ActionTask action;
        // state is read when the dialog is dismissed, not when the listener is built, so a task
        // set later still runs. A null state does nothing.
        action = this.dialog.state;
        if (action != null) {
            action.invoke();
        }
    }
}
