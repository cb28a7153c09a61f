/*
 * Base adapter over a SortedList. Order and identity come from a SortedListAdapterCallback that
 * the subclass passes in through init, and that callback also relays list changes to this adapter.
 * Items can be added singly or in a batch, synced against a fresh list, or replaced wholesale.
 * syncItems runs in one batched update: it removes items with no counterpart, updates matched ones
 * in place after calling onItemChanged, then adds whatever is left. Listeners are given to each
 * holder when it is created.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.Collection;
import java.util.List;

public abstract class SortedRecyclerAdapter<T, H extends ItemViewHolder<T>> extends RecyclerView.Adapter<H> {

    private SortedList<T> sortedList;
    private SortedListAdapterCallback<T> callback;

    protected LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public SortedRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must run before any method that touches the sorted list, which is null until then.
     */
    protected void init(Class<T> itemClass, SortedListAdapterCallback<T> callback) {
        this.callback = callback;
        sortedList = new SortedList<>(itemClass, this.callback);
    }

    public T getItem(int position) {
        return sortedList.get(position);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType, onItemClickListener, onItemLongClickListener);
    }

    abstract public H createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return sortedList.size();
    }

    public void addItems(Collection<T> items) {
        updateItems(items, true);
    }

    /**
     * true adds everything in one batched addAll; false adds the items one at a time.
     */
    public void updateItems(Collection<T> items, boolean orderMatters) {
        if (orderMatters) {
            sortedList.beginBatchedUpdates();
            sortedList.addAll(items);
            sortedList.endBatchedUpdates();
        } else {
            for (T item : items) {
                addItem(item);
            }
        }
    }

    public boolean removeItem(T item) {
        return sortedList.remove(item);
    }

    public void addItem(T item) {
        sortedList.add(item);
    }

    /**
     * Changes the given list: entries are removed as they are matched, so on return it holds only
     * the items that were added. The list must therefore be mutable.
     */
    public void syncItems(List<T> items) {
        sortedList.beginBatchedUpdates();
        // Remove existing items that have no match in the new list
        for (int i = sortedList.size() - 1; i >= 0; --i) {
            // Walking from the end keeps the remaining indices valid after a removal.
            T item = sortedList.get(i);
            T newItem = null;
            for (T validItem : items) {
                // Matching uses the callback's identity test, not equals.
                if (callback.areItemsTheSame(item, validItem)) {
                    newItem = validItem;
                    break;
                }
            }

            if (newItem == null) {
                removeItem(item);
                items.remove(newItem);
            }
        }

        // Update existing items with their new versions
        for (int i = items.size() - 1; i >= 0; --i) {
            T newItem = items.get(i);
            T item = null;

            int index = -1;
            // A linear search for each new item, so the whole sync costs time proportional to the
            // product of the two sizes.
            for (int x = 0; x < sortedList.size(); ++x) {
                item = sortedList.get(x);
                if (callback.areItemsTheSame(item, newItem)) {
                    index = x;
                    break;
                }
            }

            if (index != -1) {
                // The hook sees the old and the new version before the list replaces the old one.
                onItemChanged(item, newItem);
                sortedList.updateItemAt(index, newItem);
                // Removing index i is safe because this loop also counts down.
                items.remove(i);
            }
        }

        // Add the rest
        updateItems(items, false);

        // The adds made just above fall inside this batch, so every change from the sync is
        // dispatched together.
        sortedList.endBatchedUpdates();
    }

    /**
     * Empty by default; syncItems calls it with the old and new version of each matched item.
     */
    protected void onItemChanged(T item, T newItem) {
    }

    public void replaceItems(Collection<T> items) {
        // Remove all existing items
        sortedList.beginBatchedUpdates();
        // Removes from the end one item at a time, then adds the new set within the same batch.
        while (sortedList.size() > 0) {
            sortedList.removeItemAt(sortedList.size() - 1);
        }
        sortedList.addAll(items);
        sortedList.endBatchedUpdates();
    }
}
