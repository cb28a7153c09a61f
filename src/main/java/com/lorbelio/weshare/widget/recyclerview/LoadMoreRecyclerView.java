/*
 * RecyclerView for endless lists with a LinearLayoutManager. setOnLoadMoreListener installs a
 * scroll listener that runs checkLoadMore on each scroll toward the list's end. The load-more
 * listener is called once the last items come within visibleThreshold positions of the screen. A
 * loading flag blocks repeat calls until the item count grows past the previous total, and
 * setHasMore(false) stops further calls.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore(int totalItemCount, int firstVisibleItem);
    }

    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    /**
     * Item count when the last load finished; loading clears only once the count goes past this.
     */
    private int previousTotal = 0;
    /**
     * Starts true with previousTotal 0. The first check with any items clears it and records the
     * count, then tests the threshold in the same call.
     */
    private boolean loading = true;
    private boolean hasMore = true;
    /**
     * How many items beyond the visible ones may remain before a load is triggered.
     */
    private int visibleThreshold = 5;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private int currentScrollY = 0;
    private LinearLayoutManager layoutManager;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkLoadMore() {
        visibleItemCount = getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: 20 items, 6 on screen, first visible position 10: 20 - 6 = 14 is at most 10 + 5
        // = 15, so a load starts.
        if (!loading && hasMore && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached.
            loading = true;

            // loading is already set, so scrolls during the load do not trigger it again.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(totalItemCount, firstVisibleItem);
            }
        }
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Any other layout manager throws, since checkLoadMore and the scroll listener rely on
        // LinearLayoutManager methods.
        if (!(layout instanceof LinearLayoutManager)) {
            throw new IllegalStateException("ONLY SUPPORT LinearLayoutManager");
        }

        layoutManager = (LinearLayoutManager) layout;
        super.setLayoutManager(layout);
    }

    /**
     * Lets callers clear the flag directly, for example when a load adds no items.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        loadMoreListener = onLoadMoreListener;

        // Drops the previous scroll listener so only one is attached at a time.
        removeOnScrollListener(scrollListener);
        scrollListener = new OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running total of vertical scroll deltas; never reset here.
                currentScrollY += dy;
                boolean reversedLayout = layoutManager.getReverseLayout();
                // Checks only when scrolling toward higher positions: downward normally, upward
                // when the layout is reversed.
                if ((reversedLayout && dy < 0)
                        || (!reversedLayout && dy > 0)) {
                    checkLoadMore();
                }
            }
        };
        addOnScrollListener(scrollListener);
    }
}
