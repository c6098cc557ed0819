package app.ui2;

import android.view.View;
import android.widget.TextView;

public final class CategoryViewHolder extends h1.W_2 {
    public final TextView title;

    public CategoryViewHolder(View view) {
        super(view);
        // The layout inflated by CategoryAdapter must contain a TextView with this id, or the cast
        // fails.
        View findViewById = view.findViewById(2131362042);
        n2.g_2.d(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
    }
}
