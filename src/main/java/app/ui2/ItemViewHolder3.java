package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the four views of one list row so that binding does not repeat the lookups.
 */
public final class ItemViewHolder3 extends h1.W_2 {
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView subtitle;
    public final ProgressBar progress;

    public ItemViewHolder3(View view) {
        super(view);
        // Every id must exist in the row layout with the view type it is cast to.
        View findViewById = view.findViewById(2131362011);
        n2.g_2.d(findViewById, "findViewById(...)");
        this.thumbnail = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131362197);
        n2.g_2.d(findViewById2, "findViewById(...)");
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362174);
        n2.g_2.d(findViewById3, "findViewById(...)");
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362216);
        n2.g_2.d(findViewById4, "findViewById(...)");
        this.progress = (ProgressBar) findViewById4;
    }
}
