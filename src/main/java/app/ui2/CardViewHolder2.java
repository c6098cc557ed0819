package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.R;

import kotlin.jvm.internal.Intrinsics;

public final class CardViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView badge;
    public final ImageView image;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Views are looked up once when the holder is created and then reused on every bind; the
     * layout must contain all four hv2_card ids.
     */
    public CardViewHolder2(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.hv2_card_image);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.image = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.hv2_card_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.hv2_card_sub);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.hv2_card_badge);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.badge = (TextView) findViewById4;
    }
}
