/*
 * Click handler that closes a ConfirmDialog and then passes a fixed integer, chosen when the
 * listener is built, to a callback.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DialogConfirmListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final Function1 callback;
    public final int value;

    public DialogConfirmListener(ConfirmDialog dialog, Function1 callback, int value) {
        this.dialog = dialog;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The int is boxed because Function1 takes an Object argument.
        callback.invoke(Integer.valueOf(value));
    }
}
