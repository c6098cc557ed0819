/*
 * Click handler for a ConfirmDialog's two buttons. Type 0 closes the dialog and runs its
 * positiveAction. Any other type closes it and runs its negativeAction.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DialogButtonListener implements android.view.View.OnClickListener {
    public final int type;
    public final ConfirmDialog dialog;

    public DialogButtonListener(ConfirmDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // dismiss is called before the action runs. When the action is null, the button
                // only closes the dialog.
                dialog.dialog.dismiss();
                Function0 primary = dialog.positiveAction;
                if (primary != null) {
                    primary.invoke();
                }
                return;
            default:
                dialog.dialog.dismiss();
                Function0 secondary = dialog.negativeAction;
                if (secondary != null) {
                    secondary.invoke();
                }
                return;
        }
    }
}
