package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.lorromex.samiptv.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public final ImageView logo;
    public final TextView title;

    /**
     * The item layout must hold an ImageView with id icon and a TextView with id title; any other
     * view type fails the cast.
     */
    public ChannelViewHolder(View view) {
        super(view);
        View logoView = view.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(...)");
        this.logo = (ImageView) logoView;
        View titleView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
    }
}
