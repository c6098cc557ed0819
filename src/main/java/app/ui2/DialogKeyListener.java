package app.ui2;

public final class DialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    public final PinKeyHandler handler;

    public DialogKeyListener(final PinKeyHandler p0) {
        this.handler = p0;
    }

    @Override
    public final boolean onKey(final android.content.DialogInterface iface$iv, final int p1, final android.view.KeyEvent ev) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(ev);
        return ((Boolean) handler.invoke(Integer.valueOf(p1), ev));
    }
}
