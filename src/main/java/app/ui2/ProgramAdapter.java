package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.Set;

/**
 * Lists ChannelInfo items and marks those whose key is in markedKeys with a badge.
 */
public final class ProgramAdapter extends h1.A_2 {

    public final boolean gridLayout;

    public final n2.f_2 clickCallback;

    public final n2.f_2 longClickCallback;

    public final boolean largeLayout;

    public List items;

    public Set markedKeys;

    public ProgramAdapter(boolean gridLayout, m2.p_2 onClick, m2.l_2 onLongClick, boolean largeLayout) {
        this.gridLayout = gridLayout;
        this.clickCallback = (n2.f_2) onClick;
        this.longClickCallback = (n2.f_2) onLongClick;
        this.largeLayout = largeLayout;
        this.items = c2.p_2.h;
        this.markedKeys = c2.r_2.h;
    }

    @Override // h1.A_2
    public final int a() {
        return this.items.size();
    }

    @Override // h1.A_2
    public final void e(h1.W_2 viewHolder, int position) {
        ChannelViewHolder2 holder = (ChannelViewHolder2) viewHolder;
        ChannelInfo channelInfo = (ChannelInfo) this.items.get(position);
        String title = channelInfo.title;
        holder.titleView.setText(title);
        // The badge is VISIBLE only when this item's key is in markedKeys, otherwise GONE.
        holder.badgeView.setVisibility(this.markedKeys.contains(channelInfo.getKey()) ? 0 : 8);
        ImageView imageView = holder.imageView;
        com.bumptech.glide.n_2 requests = com.bumptech.glide.b_2.e(imageView);
        String image = channelInfo.image;
        ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) requests.n(r2.g_2.d0(image) ? null : image).k()).f(2131230989)).A(imageView);
        // New listeners on every bind, so a recycled holder always reports the item it now shows.
        ItemClickListener clickListener = new ItemClickListener(this, channelInfo, holder, 0);
        View clickView = holder.clickView;
        clickView.setOnClickListener(clickListener);
        clickView.setOnLongClickListener(new ItemLongClickListener(this, 3, channelInfo));
    }

    @Override // h1.A_2
    public final h1.W_2 g(ViewGroup viewGroup, int viewType) {
        n2.g_2.e(viewGroup, "parent");
        boolean large = this.largeLayout;
        boolean grid = this.gridLayout;
        // Four layouts: large grid, large list, small grid, small list.
        int layoutId = (large && grid) ? 2131558472 : large ? 2131558464 : grid ? 2131558471 : 2131558463;
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        n2.g_2.d(viewInflate, "inflate(...)");
        return new ChannelViewHolder2(viewInflate);
    }

    /**
     * List and keys are swapped together, so the badges always match the current items.
     */
    public final void setItems(List list, Set keys) {
        n2.g_2.e(list, "list");
        this.items = list;
        this.markedKeys = keys;
        d();
    }
}
