/*
 * Deferred actions for the settings screen, picked by index and mostly run after a PIN or a
 * confirmation. Index 0 returns a new PrefsStore instead of Unit. Index 1 opens a PIN dialog
 * backed by the settings store. Index 2 clears the stored code and the session, then restarts at
 * activation. Index 3 opens profile settings. Any other index toggles "parental" and shows the new
 * state.
 */
package app.ui2;

import android.content.Intent;
import android.widget.Toast;

import com.lorromex.samiptv.ActivationActivity;
import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.R;
import com.lorromex.samiptv.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsAction implements Function0 {
    public final int index;
    public final SettingsActivity activity;
    public SettingsAction(SettingsActivity activity, int index) {
        this.index = index; this.activity = activity;
    }
    @Override public Object invoke() {
        SettingsActivity A = activity;
        switch (index) {
            case 0: return new PrefsStore(A);
            case 1: {
                PrefsStore settings = A.getSettings();
                ActivationService.showPinDialog(A, A.getString(2131820766), new PrefsCallback(A, settings), null);
                return Unit.INSTANCE;
            }
            case 2:
                // The code and the static session are cleared before the new task starts; NEW_TASK
                // together with CLEAR_TASK drops the back stack, so Back cannot return to
                // settings.
                A.getSettings().prefs.edit().putString("code", null).apply();
                ActivationService.session = null;
                Intent intent = new Intent(A, ActivationActivity.class);
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                A.startActivity(intent);
                A.finish();
                return Unit.INSTANCE;
            case 3:
                A.startActivity(new Intent(A, ProfileSettingsActivity.class));
                return Unit.INSTANCE;
            default: {
                PrefsStore settings = A.getSettings();
                // An unset flag reads as true, so the first toggle writes false. Example: unset,
                // read true, write false, toast parental_off.
                boolean enabled = !A.getSettings().prefs.getBoolean("parental", true);
                settings.prefs.edit().putBoolean("parental", enabled).apply();
                A.refreshUi();
                // The value is read again after writing, so the toast reports what the store now
                // holds.
                int toast = A.getSettings().prefs.getBoolean("parental", true)
                        ? R.string.parental_on : R.string.parental_off;
                Toast.makeText(A, toast, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
        }
    }
}
