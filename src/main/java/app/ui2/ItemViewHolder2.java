package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * All child views are looked up once, when the holder is created, so binding a row never repeats
 * findViewById.
 */
public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView thumbnail;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView durationText;

    public ItemViewHolder2(View view) {
        super(view);
        View findViewById = view.findViewById(2131361866);
        // Every id must be present in the row layout. A missing one fails here rather than at bind
        // time, and each cast below also requires the matching view type.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.container = findViewById;
        View findViewById2 = view.findViewById(2131362011);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.thumbnail = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(2131362138);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.titleText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362216);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.progressBar = (ProgressBar) findViewById4;
        View findViewById5 = view.findViewById(2131362197);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.subtitleText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(2131362083);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.durationText = (TextView) findViewById6;
    }
}
