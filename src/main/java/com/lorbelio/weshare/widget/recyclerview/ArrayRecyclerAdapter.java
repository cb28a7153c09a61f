/*
 * Base RecyclerView adapter over a plain List. Subclasses build holders through createViewHolder,
 * and binding passes each position's item to ItemViewHolder.bind. Click and long-click listeners
 * are stored here and given to each holder when it is created. The list can be replaced with
 * optional notification, appended with a range notification, or inserted into without one.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {

    /**
     * Starts empty. setItems keeps the caller's list itself, so later changes the caller makes
     * show up here and need their own notify call.
     */
    private List<T> items = new ArrayList<>();

    protected LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ArrayRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<T> holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are read when a holder is created, so set them before the list is first shown;
        // holders built earlier keep the old ones.
        return createViewHolder(parent, viewType, onItemClickListener, onItemLongClickListener);
    }

    abstract public ItemViewHolder<T> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        setItems(items, true);
    }

    /**
     * With notify false, the caller must notify the adapter itself.
     */
    public void setItems(List<T> items, boolean notify) {
        this.items = items;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        // Covers a list that was replaced by setItems(null).
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Example: 5 existing items plus 3 new ones gives notifyItemRangeInserted(5, 3).
        int start = this.items.size();
        int count = items.size();
        for (T item : items) {
            this.items.add(item);
        }
        notifyItemRangeInserted(start, count);
    }

    /**
     * Sends no change notification; the caller must notify the adapter.
     */
    public void addItem(T item, int position) {
        this.items.add(position, item);
    }
}
