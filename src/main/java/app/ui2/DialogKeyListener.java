/*
 * Forwards each key event from a dialog to a PinKeyHandler along with the boxed key code. The
 * handler's Boolean result becomes the consumed flag.
 */
package app.ui2;

public final class DialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    public final PinKeyHandler handler;

    public DialogKeyListener(final PinKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(final android.content.DialogInterface dialog, final int keyCode, final android.view.KeyEvent event) {
        // A null event throws here and never reaches the handler.
        kotlin.jvm.internal.Intrinsics.checkNotNull(event);
        return ((Boolean) handler.invoke(Integer.valueOf(keyCode), event));
    }
}
