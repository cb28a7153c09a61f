/*
 * Wraps an item view together with its data binding so that items can set variables on it.
 */
package com.lorbelio.weshare.ui.base.recycler;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    public BindingViewHolder(View itemView){
        super(itemView);

        // Binding happens once, when the holder is created, and holders are then reused for other
        // items.
        ViewDataBinding binding = DataBindingUtil.bind(itemView);

        // A null binding throws immediately, so every item layout must produce a binding.
        if (binding == null) {
            throw new NullPointerException();
        }

        this.binding = binding;
    }

    public final ViewDataBinding getBinding() {
        return binding;
    }
}
