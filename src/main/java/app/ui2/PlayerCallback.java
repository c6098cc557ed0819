/*
 * One-argument callback taking a Category. Kind 0 returns whether parental blocking applies to
 * that category's name; any other kind selects the category on the player screen and returns Unit.
 */
package app.ui2;

import com.lorromex.samiptv.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerCallback implements Function1 {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerCallback(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object category) {
        // A null category is rejected before either branch runs.
        Intrinsics.checkNotNullParameter(category, "cat");

        switch (this.kind) {
            case 0:
                return this.activity.getPrefs().isParentalBlocked(((Category) category).name);
            default:
                this.activity.selectCategory((Category) category);
                return Unit.INSTANCE;
        }
    }
}
