/*
 * Holds the views of one guide row, looked up once by resource id when the row view is created, so
 * binding never searches the layout again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.TimelineLayout;

import kotlin.jvm.internal.Intrinsics;

public final class GuideViewHolder extends RecyclerView.ViewHolder {

    public final TextView numberText;
    public final ImageView logo;
    public final TextView channelName;

    public final TimelineLayout timeline;

    public GuideViewHolder(View view) {
        super(view);
        // Each lookup is null-checked before the cast. A layout missing one of these ids fails
        // when the holder is created rather than during binding, and a view of the wrong type
        // fails at the cast.
        View numberView = view.findViewById(2131361996);
        Intrinsics.checkNotNullExpressionValue(numberView, "findViewById(...)");
        this.numberText = (TextView) numberView;
        View logoView = view.findViewById(2131361987);
        Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(...)");
        this.logo = (ImageView) logoView;
        View nameView = view.findViewById(2131361988);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.channelName = (TextView) nameView;
        View timelineView = view.findViewById(2131362002);
        Intrinsics.checkNotNullExpressionValue(timelineView, "findViewById(...)");
        this.timeline = (TimelineLayout) timelineView;
    }
}
