package anim;

import android.view.View;
import android.widget.LinearLayout;

import app.ui2.ConfirmDialog;
import app.ui2.LayoutRunnable;

/**
 * End action of the wrong-PIN shake: the row, pushed 10dp right, swings 10dp left, then
 * LayoutRunnable slides it back to 0. kind is the merged-lambda id (only 6 is built).
 */
public final class ShakeEndAction implements Runnable {
    public final View row;
    public final int kind;
    public final ConfirmDialog dialog;

    public ShakeEndAction(View row, int kind, ConfirmDialog dialog) {
        this.row = row;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.row.animate().translationX((float) -this.dialog.dp(10)).setDuration(60)
                .withEndAction(new LayoutRunnable((LinearLayout) this.row, 1)).start();
    }
}
