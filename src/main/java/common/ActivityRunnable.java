package common;

import android.app.Activity;
import android.content.Intent;

import com.lorromex.samiptv.ProfileSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action run on an activity once a gate (parental PIN) has passed. Kind 6 opens the profile
 * management screen.
 */
public final class ActivityRunnable implements Function0<Unit> {
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            default:
                this.activity.startActivity(new Intent(this.activity, ProfileSettingsActivity.class));
                return Unit.INSTANCE;
        }
    }
}
