package app.ui2;

import android.view.View;
import android.widget.TextView;

public final class TwoLineViewHolder extends h1.W_2 {
    public final TextView subtitleView;
    public final TextView titleView;

    public TwoLineViewHolder(View view) {
        super(view);
        // The layout must contain both ids as TextViews, or the casts below fail.
        View findViewById = view.findViewById(2131362052);
        n2.g_2.d(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131362042);
        n2.g_2.d(findViewById2, "findViewById(...)");
        this.subtitleView = (TextView) findViewById2;
    }
}
