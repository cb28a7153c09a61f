/*
 * Adapts a list of AdapterItem objects to a RecyclerView. Each item's view type is a layout
 * resource id, which is inflated into a data-binding holder, and the item then binds itself to
 * that holder.
 */
package com.lorbelio.weshare.ui.base.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class BaseItemAdapter<T extends AdapterItem> extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * The list is held by reference, so callers that change it must notify the adapter themselves.
     */
    private final ArrayList<T> items;
    private LastItemListener listener;

    public BaseItemAdapter(ArrayList<T> items) {
        super();

        this.items = items;
    }

    private View inflateItemView(ViewGroup parent, int viewType) {
        // viewType is inflated as a layout id, so every getViewType must return a layout resource.
        return LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        items.get(position).bind(holder, position);

        // Fires when the row at the final position is bound, for example position 9 of 10 items.
        // If no listener is set, nothing happens.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            if (listener != null) {
                listener.onLastItemBound();
            }
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(parent, viewType);

        return new BindingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
