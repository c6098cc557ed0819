/*
 * Runs the handler for one kids-screen tile, picked by the index fixed at construction. Indices 0,
 * 2 and 3 hand "live", "vod" or "series" to the activity's openBrowse. The others start a new
 * activity, and index 1 also finishes the kids screen so it leaves the back stack. Any index
 * outside 0 to 6 falls to the default branch.
 */
package app.ui2;

import android.content.Intent;

import com.lorromex.samiptv.AcademyActivity;
import com.lorromex.samiptv.EmissionsActivity;
import com.lorromex.samiptv.KidsActivity;
import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.QuranActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Per-tile click handlers keyed by button [index]. */
public final class KidsAction implements Function0<Unit> {
    public final int index;
    public final KidsActivity activity;
    public KidsAction(KidsActivity activity, int index) {
        this.index = index; this.activity = activity;
    }
    @Override public Unit invoke() {
        KidsActivity kids = activity;
        switch (index) {
            case 0: kids.openBrowse("live"); break;
            case 1:
                kids.startActivity(new Intent(kids, ProfilesActivity.class));
                kids.finish();
                break;
            case 2: kids.openBrowse("vod"); break;
            case 3: kids.openBrowse("series"); break;
            case 4:
                // Indices 4 and 6 open the same activity and differ only in the "mode" extra,
                // "kids_cartoons" or "kids_songs".
                kids.startActivity(new Intent(kids, EmissionsActivity.class).putExtra("mode", "kids_cartoons"));
                break;
            case 5: kids.startActivity(new Intent(kids, AcademyActivity.class)); break;
            case 6:
                kids.startActivity(new Intent(kids, EmissionsActivity.class).putExtra("mode", "kids_songs"));
                break;
            default: kids.startActivity(new Intent(kids, QuranActivity.class)); break;
        }
        return Unit.INSTANCE;
    }
}
