package com.lorbelio.weshare.ui.base.recycler;

/**
 * Listener notified when the last item of an adapter is bound
 */
public interface LastItemListener {
    /**
     * Runs inside onBindViewHolder on the main thread, so it should return quickly.
     */
    void onLastItemBound();
}
