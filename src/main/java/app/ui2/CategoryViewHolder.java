/*
 * Row holder that looks up the title TextView once, when the holder is created, so binding can set
 * text without searching the view again.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public CategoryViewHolder(View view) {
        super(view);
        View titleView = view.findViewById(2131362042);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
    }
}
