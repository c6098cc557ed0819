package app.ui2;

import com.lorromex.samiptv.EventActivity;
import com.lorromex.samiptv.RubriqueActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * which selects the screen: 0 means an EventActivity with an Event item, and any other value means
 * a RubriqueActivity with a Section2 item.
 */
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
        int i = this.which;
        AppCompatActivity activity = this.activity;
        Object item = this.item;
        // activity and item must match the chosen branch, or the casts below throw
        // ClassCastException.
        switch (i) {
            case 0:
                List list = (List) listArg;
                int position = ((Integer) positionArg).intValue();
                int flags = EventActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(list, "list");
                EmissionsRepository emissionsRepository = EmissionsRepository.INSTANCE;
                // position must be a valid index into the list. The event name goes along with the
                // chosen video.
                EmissionsRepository.playVideo((EventActivity) activity, (Video) list.get(position), ((Event) item).name);
                break;
            default:
                List list2 = (List) listArg;
                int position2 = ((Integer) positionArg).intValue();
                int defaultId = RubriqueActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(list2, "list");
                EmissionsRepository emissionsRepository2 = EmissionsRepository.INSTANCE;
                // Same as case 0, but the rubrique title goes along with the video.
                EmissionsRepository.playVideo((RubriqueActivity) activity, (Video) list2.get(position2), ((Section2) item).title);
                break;
        }
        return Unit.INSTANCE;
    }
}
