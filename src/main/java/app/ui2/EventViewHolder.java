package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorromex.samiptv.R;

public final class EventViewHolder extends h1.W_2 {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    /**
     * The inflated row must contain an ImageView icon, a TextView title and a TextView subtitle.
     * Each lookup is checked before the cast.
     */
    public EventViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.icon);
        n2.g_2.d(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.title);
        n2.g_2.d(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.subtitle);
        n2.g_2.d(findViewById3, "findViewById(...)");
        this.subtitle = (TextView) findViewById3;
    }
}
