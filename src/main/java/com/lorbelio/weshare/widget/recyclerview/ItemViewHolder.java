/*
 * Base view holder that forwards item clicks and long clicks, with the holder's adapter position,
 * to optional listeners. It binds ButterKnife-annotated fields and leaves filling the views to
 * subclasses in bind.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected final OnItemClickListener clickListener;
    protected final OnItemLongClickListener longClickListener;

    public ItemViewHolder(final View itemView, final OnItemClickListener clickListener) {
        this(itemView, clickListener, null);
    }

    public ItemViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // The item view is registered only for listeners that were given, so with none it gets no
        // click handling from here.
        if (this.clickListener != null) {
            itemView.setOnClickListener(this);
        }

        this.longClickListener = longClickListener;
        if (this.longClickListener != null) {
            itemView.setOnLongClickListener(this);
        }

        // Runs inside this constructor, so a subclass's annotated view fields are filled before
        // the subclass's own constructor body continues.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The position can be RecyclerView.NO_POSITION while an adapter update is pending.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(v, getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
        return false;
    }
}
