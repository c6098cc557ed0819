/*
 * Caches the image, title, subtitle and badge views of a card row, so an adapter can fill them on
 * every bind without searching the view tree again. Each lookup is null-checked right away, so a
 * broken layout fails when the holder is created, not later during a bind.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeCardViewHolder extends RecyclerView.ViewHolder {
    public final TextView badge;
    public final ImageView image;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Views are looked up once when the holder is created and then reused on every bind; the
     * layout must contain all four hv2_card ids.
     */
    public HomeCardViewHolder(View view) {
        super(view);
        View imageView = view.findViewById(R.id.hv2_card_image);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        // Each cast throws ClassCastException if the layout uses another view type for the id; the
        // badge must be a TextView here.
        this.image = (ImageView) imageView;
        View titleView = view.findViewById(R.id.hv2_card_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(R.id.hv2_card_sub);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
        View badgeView = view.findViewById(R.id.hv2_card_badge);
        Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
        this.badge = (TextView) badgeView;
    }
}
