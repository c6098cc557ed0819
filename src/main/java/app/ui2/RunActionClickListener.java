/*
 * Click listener holding an int kind and a Function0; every click calls the function, whichever
 * view was clicked.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Runs the given action on click. */
public final class RunActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * action must be non-null; a null action throws NullPointerException on the first click, not
     * at construction.
     */
    public final Function0<?> action;
    public RunActionClickListener(int kind, Function0<?> action) {
        this.kind = kind; this.action = action;
    }
    @Override public void onClick(View v) {
        // Both branches invoke the action, so kind does not change behavior; the action's result
        // is discarded.
        switch (kind) {
            case 0: action.invoke(); break;
            default: action.invoke(); break;
        }
    }
}
