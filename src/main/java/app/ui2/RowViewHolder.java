package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorromex.samiptv.R;

public final class RowViewHolder extends h1.W_2 {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public RowViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.icon);
        n2.g_2.d(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.title);
        n2.g_2.d(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        // The subtitle field is bound to the view with id tag, so layouts used with this holder
        // need that id.
        View findViewById3 = view.findViewById(R.id.tag);
        n2.g_2.d(findViewById3, "findViewById(...)");
        this.subtitle = (TextView) findViewById3;
    }
}
