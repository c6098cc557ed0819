package app.ui2;

import com.lorromex.samiptv.ProfileSettingsActivity;

/**
 * Adapts a String result to PrefsCallback; both mode values forward the string unchanged.
 */
public final class ProfileNameCallback implements m2.l_2 {
    public final int mode;
    public final PrefsCallback callback;

    public ProfileNameCallback(PrefsCallback prefsCallback, int mode) {
        this.mode = mode;
        this.callback = prefsCallback;
    }

    @Override // m2.l_2
    public final Object b(Object obj) {
        PrefsCallback prefsCallback = this.callback;
        int i = this.mode;
        String str = (String) obj;
        switch (i) {
            case 0:
                int i2 = ProfileSettingsActivity.DEFAULT_POSITION;
                n2.g_2.e(str, "it");
                prefsCallback.b(str);
                break;
            default:
                int i3 = ProfileSettingsActivity.DEFAULT_POSITION;
                n2.g_2.e(str, "it");
                prefsCallback.b(str);
                break;
        }
        return b2.f_2.c;
    }
}
