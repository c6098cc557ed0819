/*
 * Keeps the icon and label views of one row, found by id once so an adapter can bind them on every
 * reuse. Unlike the other holders, nothing checks the lookups, so a missing id leaves its field
 * null.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorromex.samiptv.R;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    /**
     * Views are looked up once per holder. A layout whose chIcon or chName has another type makes
     * these casts throw.
     */
    public EpisodeViewHolder(View view) {
        super(view);
        View iconView = view.findViewById(R.id.chIcon);
        this.icon = (ImageView) iconView;
        View nameView = view.findViewById(R.id.chName);
        this.label = (TextView) nameView;
    }
}
