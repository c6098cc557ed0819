package listeners;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui2.MediaItem;
import app.ui2.OpenEntryCoroutineKt;

import com.lorromex.samiptv.NouveautesActivity;
import com.lorromex.samiptv.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Card click of the Nouveautés grid (NouveautesAdapter mode 1). Kind 3 opens the release in the
 * user's own catalogue; a click while a lookup is running is ignored.
 */
public final class ItemListener implements Function1 {
    public final NouveautesActivity activity;
    public final int kind;

    public ItemListener(NouveautesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        NouveautesActivity activity = this.activity;
        if (!activity.loading) {
            activity.loading = true;
            // openEntry hides the bar and clears the flag again in its finally block.
            activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            MediaItem release = (MediaItem) item;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OpenEntryCoroutineKt.openEntry(activity, release, continuation));
        }
        return Unit.INSTANCE;
    }
}
