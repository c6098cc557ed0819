/*
 * Feeds a RecyclerView list of Category rows, marks one row as selected by id, and prefixes the
 * names that the isLocked predicate flags. setItems swaps the whole list and refreshes every row,
 * while setSelectedId refreshes only the rows that gain or lose the selection. Each bind sets the
 * row text, its selected state, and fresh click and long-click listeners that carry the bound
 * category. Stable ids come from the hash of the category id.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.R;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Function1 isLocked;
    public final Function1 extraHandler;
    public final int layoutRes;
    public final Function1 onClick;
    public List items;
    public String selectedId;

    /**
     * Bits of mask choose defaults: bit 2 sets emissionsCallback to null, and bit 4 replaces
     * layoutRes with R.layout.item_category. Mask 6 applies both, and mask 0 keeps the given
     * values.
     */
    public CategoryAdapter(Function1 isLocked, EmissionsCallback emissionsCallback, int layoutRes, Function1 onClick, int mask) {
        EmissionsCallback callback = (mask & 2) != 0 ? null : emissionsCallback;
        int layout = (mask & 4) != 0 ? R.layout.item_category : layoutRes;
        this.isLocked = isLocked;
        this.extraHandler = callback;
        this.layoutRes = layout;
        this.onClick = onClick;
        // Starts empty, so getItemCount is 0 until setItems is called.
        this.items = EmptyList.INSTANCE;
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The stable id is the hash of the category id, so a row keeps its id across setItems
        // calls as long as its category id stays the same.
        return (long) ((Category) this.items.get(position)).id.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // A "selection" payload updates only the row's selected flag and skips rebinding the text
        // and listeners.
        if (payloads.contains("selection")) {
            vh.itemView.setSelected(Intrinsics.areEqual(((Category) this.items.get(position)).id, this.selectedId));
        } else {
            bindItem(vh, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated unattached because the RecyclerView adds it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        return new CategoryViewHolder(itemView);
    }

    public final void setSelectedId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The first pass finds the position of the current selection, or -1 if there is none or
        // selectedId was never set.
        Iterator iterator = this.items.iterator();
        int oldIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                oldIndex = -1;
                break;
            } else if (Intrinsics.areEqual(((Category) iterator.next()).id, this.selectedId)) {
                break;
            } else {
                oldIndex++;
            }
        }
        this.selectedId = id;
        Iterator newIterator = this.items.iterator();
        int newIndex = 0;
        while (true) {
            if (!newIterator.hasNext()) {
                newIndex = -1;
                break;
            } else if (Intrinsics.areEqual(((Category) newIterator.next()).id, id)) {
                break;
            } else {
                newIndex++;
            }
        }
        // Only the old and new rows are refreshed. Selecting c while a is selected in [a, b, c]
        // notifies 0 and 2, and reselecting the same id notifies that row once.
        if (oldIndex >= 0 && oldIndex != newIndex) {
            notifyItemChanged(oldIndex);
        }
        if (newIndex >= 0) {
            notifyItemChanged(newIndex);
        }
    }

    public final void bindItem(CategoryViewHolder holder, int position) {
        Category category = (Category) this.items.get(position);
        Boolean locked = (Boolean) this.isLocked.invoke(category);
        String name = category.name;
        // When the isLocked callback returns true for a category, its name gets a lock-symbol
        // prefix.
        if (locked.booleanValue()) {
            name = "\ud83d\udd12 " + name;
        }
        holder.title.setText(name);
        View itemView = holder.itemView;
        itemView.setSelected(Intrinsics.areEqual(category.id, this.selectedId));
        // Listeners are set on every bind because holders are reused for other categories.
        itemView.setOnClickListener(new ActionClickListener(this, 2, category));
        itemView.setOnLongClickListener(new LongClickListener(this, 1, category));
    }

    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The list is stored as given and selectedId is kept, so the selection reappears if the
        // new list contains that id.
        this.items = list;
        notifyDataSetChanged();
    }
}
