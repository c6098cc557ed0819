/*
 * Two-argument callback that plays the video at a given position in a list and titles playback
 * with the owning container's name. With which 0 the activity is an EventActivity and item an
 * Event, which supplies its name. Any other value expects a RubriqueActivity and a Rubrique, which
 * supplies its title.
 */
package app.ui2;

import com.lorromex.samiptv.EventActivity;
import com.lorromex.samiptv.RubriqueActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ListItemSelectHandler implements Function2 {
    public final int which;
    public final AppCompatActivity activity;
    public final Object item;

    public ListItemSelectHandler(AppCompatActivity activity, Object item, int which) {
        this.which = which;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke(Object listArg, Object positionArg) {
        AppCompatActivity activity = this.activity;
        Object item = this.item;
        switch (this.which) {
            case 0:
                List videos = (List) listArg;
                // The position is unboxed from Integer and used directly, so an index outside the
                // list throws IndexOutOfBoundsException from get.
                int position = ((Integer) positionArg).intValue();
                Intrinsics.checkNotNullParameter(videos, "list");
                EmissionsRepository.playVideo((EventActivity) activity, (Video) videos.get(position), ((Event) item).name);
                break;
            default:
                List sectionVideos = (List) listArg;
                int sectionPosition = ((Integer) positionArg).intValue();
                Intrinsics.checkNotNullParameter(sectionVideos, "list");
                EmissionsRepository.playVideo((RubriqueActivity) activity, (Video) sectionVideos.get(sectionPosition), ((Rubrique) item).title);
                break;
        }
        return Unit.INSTANCE;
    }
}
