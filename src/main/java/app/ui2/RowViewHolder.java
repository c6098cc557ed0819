/*
 * Row holder that finds its icon, title and tag views once, when created, so binding only sets
 * content.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorromex.samiptv.R;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public RowViewHolder(View view) {
        super(view);
        View iconView = view.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView) iconView;
        View titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        // The field named subtitle holds the view with id tag, so code that sets subtitle writes
        // into that view. A layout without a tag view fails here.
        View tagView = view.findViewById(R.id.tag);
        Intrinsics.checkNotNullExpressionValue(tagView, "findViewById(...)");
        this.subtitle = (TextView) tagView;
    }
}
