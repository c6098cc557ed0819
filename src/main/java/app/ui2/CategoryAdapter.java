package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorromex.samiptv.R;

import java.util.Iterator;
import java.util.List;

public final class CategoryAdapter extends h1.A_2 {
    public final m2.l_2 isSelected;
    public final m2.l_2 extraHandler;
    public final int layoutRes;
    public final m2.l_2 onClick;
    public List items;
    public String selectedId;

    /**
     * mask bits select defaults. Bit 2 drops the emissions callback and bit 4 replaces layoutRes
     * with item_category. For example, mask 6 applies both.
     */
    public CategoryAdapter(m2.l_2 isSelected, EmissionsCallback emissionsCallback, int layoutRes, m2.l_2 onClick, int mask) {
        EmissionsCallback callback = (mask & 2) != 0 ? null : emissionsCallback;
        int layout = (mask & 4) != 0 ? R.layout.item_category : layoutRes;
        this.isSelected = isSelected;
        this.extraHandler = callback;
        this.layoutRes = layout;
        this.onClick = onClick;
        this.items = c2.p_2.h;
        // Stable ids must be enabled before any observer registers. Doing it in the constructor
        // means no observer can exist yet.
        if (this.a.a()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        this.b = true;
    }

    public final int a() {
        return this.items.size();
    }

    /**
     * The item id is the hash of Category.id. Stable ids are only distinct while those hashes are
     * distinct.
     */
    public final long b(int position) {
        return (long) ((Category) this.items.get(position)).id.hashCode();
    }

    public final void e(h1.W_2 holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

    public final void f(h1.W_2 holder, int position, List list) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        n2.g_2.e(list, "payloads");
        // A "selection" payload only toggles the selected state. Text and click listeners are left
        // as they are.
        if (list.contains("selection")) {
            vh.a.setSelected(n2.g_2.a(((Category) this.items.get(position)).id, this.selectedId));
        } else {
            bindItem(vh, position);
        }
    }

    public final h1.W_2 g(ViewGroup viewGroup, int viewType) {
        n2.g_2.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        n2.g_2.d(inflate, "inflate(...)");
        return new CategoryViewHolder(inflate);
    }

    /**
     * Both positions are looked up by id, one before and one after selectedId changes. The old row
     * is notified only if it differs from the new one, and ids absent from the list notify
     * nothing.
     */
    public final void setSelectedId(String id) {
        n2.g_2.e(id, "id");
        Iterator iterator = this.items.iterator();
        int oldIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                oldIndex = -1;
                break;
            } else if (n2.g_2.a(((Category) iterator.next()).id, this.selectedId)) {
                break;
            } else {
                oldIndex++;
            }
        }
        this.selectedId = id;
        Iterator iterator2 = this.items.iterator();
        int newIndex = 0;
        while (true) {
            if (!iterator2.hasNext()) {
                newIndex = -1;
                break;
            } else if (n2.g_2.a(((Category) iterator2.next()).id, id)) {
                break;
            } else {
                newIndex++;
            }
        }
        h1.B_2 observable = this.a;
        if (oldIndex >= 0 && oldIndex != newIndex) {
            observable.c(oldIndex);
        }
        if (newIndex >= 0) {
            observable.c(newIndex);
        }
    }

    public final void bindItem(CategoryViewHolder categoryViewHolder, int position) {
        Category category = (Category) this.items.get(position);
        Boolean locked = (Boolean) this.isSelected.b(category);
        String name = category.name;
        // When the isSelected callback returns true for a category, its name gets a lock-symbol
        // prefix.
        if (locked.booleanValue()) {
            name = E.g_2.j("\ud83d\udd12 ", name);
        }
        categoryViewHolder.title.setText((CharSequence) name);
        View itemView = categoryViewHolder.a;
        itemView.setSelected(n2.g_2.a(category.id, this.selectedId));
        // Listeners are reattached on every full bind, so recycled views always act on their
        // current category.
        itemView.setOnClickListener(new ActionClickListener(this, 2, category));
        itemView.setOnLongClickListener(new LongClickListener(this, 1, category));
    }

    /**
     * Replacing the list refreshes every row. selectedId is kept, so the selection survives a
     * reload if the same id is present.
     */
    public final void setItems(List list) {
        n2.g_2.e(list, "list");
        this.items = list;
        d();
    }
}
