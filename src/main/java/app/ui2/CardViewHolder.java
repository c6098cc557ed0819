/*
 * Holds the poster, title, subtitle and meta views of a RecyclerView card, looked up once when the
 * holder is built so binding code can reach them without repeated searches.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorromex.samiptv.R;

import kotlin.jvm.internal.Intrinsics;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView title;
    public final TextView subtitle;
    public final TextView meta;

    public CardViewHolder(View view) {
        super(view);
        // Each lookup is checked for null before the cast, so a layout missing any of these four
        // ids fails here rather than later during binding.
        View posterView = view.findViewById(R.id.poster);
        Intrinsics.checkNotNullExpressionValue(posterView, "findViewById(...)");
        this.poster = (ImageView) posterView;
        View titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
        View metaView = view.findViewById(R.id.meta);
        Intrinsics.checkNotNullExpressionValue(metaView, "findViewById(...)");
        this.meta = (TextView) metaView;
    }
}
