/*
 * Wraps a PrefsCallback as a one-argument function: invoke casts the argument to String, rejects
 * null, passes the string on and returns Unit.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a String result to PrefsCallback; both mode values forward the string unchanged.
 */
public final class PinForwardCallback implements Function1 {
    public final int mode;
    public final PrefsCallback callback;

    public PinForwardCallback(PrefsCallback prefsCallback, int mode) {
        this.mode = mode;
        this.callback = prefsCallback;
    }

    @Override
    public final Object invoke(Object value) {
        PrefsCallback prefsCallback = this.callback;
        int mode = this.mode;
        // An argument that is not a String fails this cast with ClassCastException before the
        // callback runs.
        String pin = (String) value;
        switch (mode) {
            case 0:
                // checkNotNullParameter throws a NullPointerException naming "it" when the string
                // is null, so the callback never receives null.
                Intrinsics.checkNotNullParameter(pin, "it");
                prefsCallback.invoke(pin);
                break;
            default:
                Intrinsics.checkNotNullParameter(pin, "it");
                prefsCallback.invoke(pin);
                break;
        }
        return Unit.INSTANCE;
    }
}
