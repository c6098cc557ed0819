/*
 * Runs one of two layout actions posted for later: kind 0 gives the layout focus, and any other
 * kind slides it back to zero horizontal translation over 60 ms.
 */
package app.ui2;

import android.widget.LinearLayout;

public final class LayoutRunnable implements Runnable {

    public final int kind;

    public final LinearLayout layout;

    public LayoutRunnable(LinearLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.layout.requestFocus();
                break;
            default:
                this.layout.animate().translationX(0.0f).setDuration(60L).start();
                break;
        }
    }
}
