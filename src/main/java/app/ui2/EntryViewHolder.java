/*
 * Looks up a row's logo, title, badge and click target once, so EntryAdapter can rebind without
 * searching the view tree again. Each required lookup is null-checked and throws at once for a
 * layout lacking that id.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class EntryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public final TextView titleView;

    public final View badgeView;

    public final View clickView;

    /**
     * Logo, title and badge must exist in every layout used with this holder; only the card is
     * optional.
     */
    public EntryViewHolder(View view) {
        super(view);
        View logo = view.findViewById(2131362011);
        Intrinsics.checkNotNullExpressionValue(logo, "findViewById(...)");
        // The cast also throws ClassCastException if a layout uses another view type for this id.
        this.imageView = (ImageView) logo;
        View title = view.findViewById(2131362197);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleView = (TextView) title;
        View badge = view.findViewById(2131361973);
        Intrinsics.checkNotNullExpressionValue(badge, "findViewById(...)");
        this.badgeView = badge;
        // With a card, clicks go to the card, which clips to its outline; without one, the root
        // view takes clicks.
        View card = view.findViewById(2131362072);
        if (card != null) {
            card.setClipToOutline(true);
            // Reassigning view changes only the click target; super already kept the root as
            // itemView.
            view = card;
        }
        this.clickView = view;
    }
}
