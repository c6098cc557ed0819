package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the four views of one list row so that binding does not repeat the lookups.
 */
public final class VideoRowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView subtitle;
    public final ProgressBar progress;

    public VideoRowViewHolder(View view) {
        super(view);
        // Every id must exist in the row layout with the view type it is cast to.
        View thumbnailView = view.findViewById(2131362011);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbnailView;
        View titleView = view.findViewById(2131362197);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(2131362174);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
        View progressView = view.findViewById(2131362216);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(...)");
        this.progress = (ProgressBar) progressView;
    }
}
