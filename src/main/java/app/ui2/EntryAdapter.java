/*
 * Binds ChannelEntry items into one of four row layouts picked from the two flags given at
 * construction, loads each image with Glide and shows a badge for marked items. setItems swaps the
 * list and keys together and redraws every row. Clicks and long clicks go to ItemClickListener and
 * LongClickListener objects made fresh on each bind.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Lists ChannelEntry items and marks those whose key is in markedKeys with a badge.
 */
public final class EntryAdapter extends RecyclerView.Adapter {

    /**
     * Fixed per adapter and viewType is ignored, so every holder uses the same layout.
     */
    public final boolean gridLayout;

    public final Function2 clickCallback;

    public final Function1 longClickCallback;

    public final boolean largeLayout;

    /**
     * Starts empty, so getItemCount returns 0 until setItems is first called.
     */
    public List items;

    /**
     * Starts empty, so no badge shows until setItems supplies keys.
     */
    public Set markedKeys;

    public EntryAdapter(boolean gridLayout, Function2 onClick, Function1 onLongClick, boolean largeLayout) {
        this.gridLayout = gridLayout;
        this.clickCallback = onClick;
        this.longClickCallback = onLongClick;
        this.largeLayout = largeLayout;
        this.items = EmptyList.INSTANCE;
        this.markedKeys = EmptySet.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EntryViewHolder holder = (EntryViewHolder) viewHolder;
        ChannelEntry entry = (ChannelEntry) this.items.get(position);
        String title = entry.title;
        holder.titleView.setText(title);
        // The badge is VISIBLE only when this item's key is in markedKeys, otherwise GONE.
        holder.badgeView.setVisibility(this.markedKeys.contains(entry.getKey()) ? View.VISIBLE : View.GONE);
        ImageView imageView = holder.imageView;
        String image = entry.image;
        // A blank or whitespace-only image string becomes null instead of a URL. into() clears any
        // earlier load on this recycled ImageView, so an old image cannot land on the new row.
        Glide.with(imageView).load(StringsKt.isBlank(image) ? null : image).centerCrop().placeholder(2131230989).into(imageView);
        // New listeners on every bind, so a recycled holder always reports the item it now shows.
        ItemClickListener clickListener = new ItemClickListener(this, entry, holder, 0);
        View clickView = holder.clickView;
        clickView.setOnClickListener(clickListener);
        clickView.setOnLongClickListener(new LongClickListener(this, 3, entry));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        boolean large = this.largeLayout;
        boolean grid = this.gridLayout;
        // Four layouts: large grid, large list, small grid, small list.
        int layoutId = (large && grid) ? 2131558472 : large ? 2131558464 : grid ? 2131558471 : 2131558463;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        return new EntryViewHolder(itemView);
    }

    /**
     * List and keys are swapped together, so the badges always match the current items.
     */
    public final void setItems(List list, Set keys) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        this.markedKeys = keys;
        // Every row is rebound, because no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }
}
