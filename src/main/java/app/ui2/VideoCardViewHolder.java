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
public final class VideoCardViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView thumbnail;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView durationText;

    public VideoCardViewHolder(View view) {
        super(view);
        View containerView = view.findViewById(2131361866);
        // Every id must be present in the row layout. A missing one fails here rather than at bind
        // time, and each cast below also requires the matching view type.
        Intrinsics.checkNotNullExpressionValue(containerView, "findViewById(...)");
        this.container = containerView;
        View thumbnailView = view.findViewById(2131362011);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbnailView;
        View titleView = view.findViewById(2131362138);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleText = (TextView) titleView;
        View progressView = view.findViewById(2131362216);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(...)");
        this.progressBar = (ProgressBar) progressView;
        View subtitleView = view.findViewById(2131362197);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitleText = (TextView) subtitleView;
        View durationView = view.findViewById(2131362083);
        Intrinsics.checkNotNullExpressionValue(durationView, "findViewById(...)");
        this.durationText = (TextView) durationView;
    }
}
