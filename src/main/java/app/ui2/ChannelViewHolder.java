package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorromex.samiptv.R;

public final class ChannelViewHolder extends h1.W_2 {

    public final ImageView logo;
    public final TextView title;

    /**
     * The item layout must hold an ImageView with id logo and a TextView with id title; any other
     * view type fails the cast.
     */
    public ChannelViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.logo);
        n2.g_2.d(viewFindViewById, "findViewById(...)");
        this.logo = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.title);
        n2.g_2.d(viewFindViewById2, "findViewById(...)");
        this.title = (TextView) viewFindViewById2;
    }
}
