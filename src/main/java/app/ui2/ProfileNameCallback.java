package app.ui2;

import com.lorromex.samiptv.ProfileSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a String result to PrefsCallback; both mode values forward the string unchanged.
 */
public final class ProfileNameCallback implements Function1 {
    public final int mode;
    public final PrefsCallback callback;

    public ProfileNameCallback(PrefsCallback prefsCallback, int mode) {
        this.mode = mode;
        this.callback = prefsCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        PrefsCallback prefsCallback = this.callback;
        int i = this.mode;
        String str = (String) obj;
        switch (i) {
            case 0:
                int i2 = ProfileSettingsActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(str, "it");
                prefsCallback.invoke(str);
                break;
            default:
                int i3 = ProfileSettingsActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(str, "it");
                prefsCallback.invoke(str);
                break;
        }
        return Unit.INSTANCE;
    }
}
