package com.lorbelio.weshare.ui.base.recycler;

/**
 * getViewType must return a layout resource id, because BaseItemAdapter inflates it directly.
 */
public abstract class AdapterItem {

    /**
     * View Type for the Adapter Item
     */
    public abstract int getViewType();

    /**
     * Bind it to the view holder
     */
    public abstract void bind(BindingViewHolder holder, int position);

}
