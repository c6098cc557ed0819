/*
 * Provides a screen's SharedPreferences on demand as a Kotlin Function0, so it can be passed
 * wherever a () -> SharedPreferences is expected, such as lazy. Each invoke asks the Context for
 * the same private preferences file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

/**
 * Lazy source of a screen's preferences (kind 7: QuranActivity, file "samiptv_quran", which keeps
 * the chosen reciter and the cached reciter list).
 */
public final class PrefsAction implements Function0<SharedPreferences> {
    public final Context context;
    public final int kind;

    public PrefsAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final SharedPreferences invoke() {
        return this.context.getSharedPreferences("samiptv_quran", Context.MODE_PRIVATE);
    }
}
