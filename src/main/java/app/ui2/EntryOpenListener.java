/*
 * Opens a detail screen for a clicked channel entry: the VOD detail screen when isVod is true,
 * otherwise the series screen. Either way the entry is serialized to JSON text and passed under
 * the extra key entry for the target screen to read.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.lorromex.samiptv.EventActivity;
import com.lorromex.samiptv.SeriesActivity;
import com.lorromex.samiptv.VodDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EntryOpenListener implements Function1<Object, Object> {
    public final boolean isVod;
    public final EventActivity activity;

    public EntryOpenListener(boolean isVod, EventActivity activity) {
        this.isVod = isVod;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        ChannelEntry entry = (ChannelEntry) obj;
        Intrinsics.checkNotNullParameter(entry, "e");
        Context context = this.activity;
        // The flag is fixed at construction, so one listener always opens the same kind of screen.
        if (this.isVod) {
            context.startActivity(new Intent(context, VodDetailActivity.class).putExtra("entry", entry.toJson().toString()));
        } else {
            context.startActivity(new Intent(context, SeriesActivity.class).putExtra("entry", entry.toJson().toString()));
        }
        return Unit.INSTANCE;
    }
}
