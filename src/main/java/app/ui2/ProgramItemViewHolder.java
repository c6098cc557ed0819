/*
 * Row holder for a RecyclerView that finds four child views once in its constructor and keeps them
 * in fields for binding. Each lookup is checked for null, so a layout that lacks one of these ids
 * fails here, when the holder is created, rather than later during binding.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public final TextView subtitleView;

    public final ImageView imageView;

    public final View focusView;

    public ProgramItemViewHolder(View view) {
        super(view);
        View title = view.findViewById(2131362031);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        // The cast throws ClassCastException if the view at that id is not a TextView; the same
        // holds for the ImageView cast below.
        this.titleView = (TextView) title;
        View subtitle = view.findViewById(2131362033);
        Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
        this.subtitleView = (TextView) subtitle;
        View image = view.findViewById(2131362030);
        Intrinsics.checkNotNullExpressionValue(image, "findViewById(...)");
        this.imageView = (ImageView) image;
        View focus = view.findViewById(2131362032);
        Intrinsics.checkNotNullExpressionValue(focus, "findViewById(...)");
        this.focusView = focus;
    }
}
