package com.lorbelio.weshare.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbelio.weshare.R;

import app.ui.DpConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * Items are laid out as bubbles in horizontal rows inside rowContainer. The start view opens the
 * first row and the end view follows the last item. A row wraps once its summed width would reach
 * maxRowWidth. rebuildRows must run before any item is added, because it creates rowContainer.
 */
public class BubbleTextView extends ScrollView {

    public interface ItemToStringConverter {
        /**
         * Converts an item to its string representation.
         *
         * @param item The item that should be converted
         * @return The converted item
         */
        String convert(Object item);
    }

    /**
     * The view never removes the item on this click itself; only the listener's action does.
     */
    public interface OnItemRemoveListener {
        /**
         * Triggered when the user clicks on an item that's already selected.
         */
        void onItemRemove(Object item);
    }

    public interface OnLayoutChangedListener {
        /**
         * Triggered when the layout of the {@link BubbleTextView} changes.
         */
        void onLayoutChanged();
    }

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Natural widths in pixels, cached when rebuildRows measures the start and end views. Each
     * stays 0 if its view was not set at that time.
     */
    private int startViewWidth, endViewWidth;
    private int maxRowWidth;

    private LinearLayout rowContainer;
    private View startView;

    private View endView;

    /**
     * Resource ids passed to SpannableIconChip for unselected and selected labels. Only labels
     * built after a change use the new value.
     */
    private int bubbleViewResource;
    private int bubbleSelectedViewResource;

    /**
     * The different items this view can use
     * to display the contacts.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Items that have a view associated with them.
     */
    private Dictionary<Object, TextView> itemViews;

    /**
     * The item that is currently selected.
     */
    private Object selectedItem = null;

    private ItemToStringConverter itemToStringConverter;
    private OnItemRemoveListener removeItemClickedListener;
    private OnLayoutChangedListener layoutChangedListener;

    public BubbleTextView(Context context) {
        super(context);
        init(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A Hashtable rejects null keys, so adding a null item throws NullPointerException in
        // addItemView. Equal items share one entry, and the later view replaces the earlier one.
        itemViews = new Hashtable<>();
    }

    /**
     * Creates a view for an item and places it in the UI.
     */
    private void addItemView(Object item) {
        TextView view = createItemView(item);

        // keep track of the item view
        itemViews.put(item, view);

        // place the item in the UI
        placeLastItem();
    }

    /**
     * Places the newly added (last in number) item in the UI.
     */
    private void placeLastItem() {
        // get the current row
        LinearLayout currentRow = (LinearLayout) rowContainer.getChildAt(rowContainer.getChildCount() - 1);

        int projectedRowWidth;

        // a last row holding a single view (the end view) is dropped, in order to guarantee best fit
        if (currentRow.getChildCount() == 1 && currentRow.getChildAt(0) == endView && rowContainer.getChildCount() > 1) {
            // remove the last row
            detachFromParent(currentRow);

            // retrieve the row that is now the last one
            currentRow = (LinearLayout) rowContainer.getChildAt(rowContainer.getChildCount() - 1);
        }

        // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2). updateHeight only overrides heights
        // below 50dp or above 150dp, so this reset lets heights in between follow the content.
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The end view is taken out so it can be appended again after the new item.
        detachFromParent(endView);

        // determine the current row's width
        List<Object> items = getItems();
        // Replays the wrap rule over every item except the new last one, to find how full the last
        // row is. Example with maxRowWidth 300, start 40 and items 120, 100, 90: the running width
        // is 160, then 260, then 350. 350 reaches 300, so the row restarts at 90.
        int currentRowWidth = startViewWidth;
        for (int i = 0; i < items.size() - 1; ++i) {
            TextView itemView = itemViews.get(items.get(i));
            // The tag holds the width stored by createItemView; any other tag makes this cast
            // fail.
            int itemWidth = (Integer)itemView.getTag();
            currentRowWidth += itemWidth;

            // check if we've hit the row end
            if (currentRowWidth >= maxRowWidth) {
                // let's start from scratch and hope everything goes well this time
                currentRowWidth = itemWidth;
            }
        }

        // add the last item to the row
        TextView lastItemView = itemViews.get(items.get(items.size() - 1));
        int lastItemWidth = (Integer)lastItemView.getTag();
        projectedRowWidth = currentRowWidth + lastItemWidth;
        // Uses >= like the replay above, so an item that would exactly fill the row starts a new
        // one. With 90 used, a 210-wide item reaches 300 and wraps.
        if (projectedRowWidth >= maxRowWidth) {
            // create a new row and add the item view to it
            currentRow = createRow(false);
            currentRow.addView(lastItemView);
            rowContainer.addView(currentRow);
            currentRowWidth = lastItemWidth;
        } else {
            // not too long, let's append it to the current row
            currentRow.addView(lastItemView);
            currentRowWidth = projectedRowWidth;
        }

        // check if we can add the end view to the current row
        if (endView != null) {
            projectedRowWidth = currentRowWidth + endViewWidth;
            // Strict <, so the end view also moves to a new row when it would exactly fill the
            // current one.
            if (projectedRowWidth < maxRowWidth) {
                currentRow.addView(endView);
            } else {
                // create a new row and add the end view to it
                currentRow = createRow(false);
                currentRow.addView(endView);
                rowContainer.addView(currentRow);
            }
        }

        // Height is settled before the listener runs, so the listener sees the new size.
        updateHeight();
        notifyLayoutChanged();
    }

    /**
     * Detaches the item's view, then compacts the rows. Views only ever move up a row, never down.
     */
    private void removeItemView(Object item) {
        TextView itemView = itemViews.get(item);
        detachFromParent(itemView);

        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // re-position all items
        int rowCount = rowContainer.getChildCount();

        // pull views up from the next row while they fit, dropping rows that become empty
        for (int i = 0; i < rowCount; ++i) {
            boolean shiftedItems;

            // Repeats for the same row after each move, since its width has changed and the next
            // row now starts with a different view.
            do {
                shiftedItems = false;

                LinearLayout currentRow = (LinearLayout) rowContainer.getChildAt(i);

                // determine the row's width
                int currentRowWidth = 0;
                for (int childIndex = 0; childIndex < currentRow.getChildCount(); ++childIndex) {
                    View view = currentRow.getChildAt(childIndex);
                    currentRowWidth += measuredWidthOf(view);
                }

                if (i < rowCount - 1) {
                    // check if we can fit the first item from the next row on this row
                    LinearLayout nextRow = (LinearLayout) rowContainer.getChildAt(i + 1);
                    View nextFirstView = nextRow.getChildAt(0);
                    // measuredWidthOf returns 0 for null, so reading the width before the null
                    // check does not throw.
                    int nextFirstViewWidth = measuredWidthOf(nextFirstView);
                    if (nextFirstView != null) {
                        // Same strict < as the end-view check. For example, 250 used plus a
                        // 50-wide view makes 300, so that view stays where it is.
                        if (currentRowWidth + nextFirstViewWidth < maxRowWidth) {
                            // we can move this into a previous row
                            detachFromParent(nextFirstView);
                            currentRow.addView(nextFirstView);
                            shiftedItems = true;

                            // remove the row if it's now empty
                            if (nextRow.getChildCount() == 0) {
                                // Keeps the loop bound in step with the removed row; index i + 1
                                // now holds the row that followed it.
                                --rowCount;
                                detachFromParent(nextRow);
                            }
                        }
                    }
                }
            } while (shiftedItems);
        }

        updateHeight();
        notifyLayoutChanged();
    }

    /**
     * Clears the current item selection if applicable.
     */
    private void clearSelection() {
        // change style of previously selected contact
        if (selectedItem != null) {
            // Null when the selected item has no view; the selection is cleared anyway.
            TextView itemView = itemViews.get(selectedItem);
            if (itemView != null) {
                itemView.setText(buildLabel(selectedItem, false));
            }
            selectedItem = null;
        }
    }

    /**
     * Selects the specified item.
     *
     * @param item The item to select.
     */
    private void selectItem(Object item) {
        // clear the current item selection if applicable
        clearSelection();

        // change style of the item to be selected
        TextView itemView = itemViews.get(item);
        if (itemView != null) {
            itemView.setText(buildLabel(item, true));
        }

        selectedItem = item;
    }

    /**
     * Removes the specified item.
     *
     * @param item The item to remove.
     */
    public void removeItem(Object item) {
        // Clearing first restyles the selected label while its view is still mapped. Any removal
        // drops the selection, even the removal of a different item.
        clearSelection();

        forgetItemView(item);

        items.remove(item);
    }

    /**
     * Returns the backing list, not a copy. Editing it changes no rows, and placeLastItem reads
     * its last element.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the superclass state is kept; items and selection are not saved.
        Parcelable superState = super.onSaveInstanceState();

        return superState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void setAllItems(Collection<? extends Object> allItems) {
        clearItems();
        clearSelection();
        for (Object item : allItems) {
            addItem(item);
        }
    }

    public void setBubbleSelectedViewResource(int bubbleSelectedViewResource) {
        this.bubbleSelectedViewResource = bubbleSelectedViewResource;
    }

    public void setBubbleViewResource(int bubbleViewResource) {
        this.bubbleViewResource = bubbleViewResource;
    }

    /**
     * Takes effect at the next rebuildRows. focusInput and row clicks dereference the end view, so
     * it must be set before either runs.
     */
    public void setEndView(View endView) {
        this.endView = endView;
    }

    public void setItemToStringConverter(ItemToStringConverter itemToStringConverter) {
        this.itemToStringConverter = itemToStringConverter;
    }

    public void setLayoutChangedListener(OnLayoutChangedListener layoutChangedListener) {
        this.layoutChangedListener = layoutChangedListener;
    }

    public void setRemoveItemClickedListener(OnItemRemoveListener removeItemClickedListener) {
        this.removeItemClickedListener = removeItemClickedListener;
    }

    /**
     * Takes effect at the next rebuildRows, which places the start view and measures its width.
     */
    public void setStartView(View startView) {
        this.startView = startView;
    }

    private int measuredWidthOf(View view) {
        int viewWidth;
        // Start and end views are matched by identity first, because their widths are cached
        // fields rather than tags. Null, and views without an Integer tag, count as 0.
        if (view == startView) {
            viewWidth = startViewWidth;
        } else if (view == endView) {
            viewWidth = endViewWidth;
        } else if (view != null && (view.getTag() instanceof Integer)) {
            viewWidth = (Integer) view.getTag();
        } else {
            viewWidth = 0;
        }
        return viewWidth;
    }

    /**
     * Adds the specified item.
     *
     * @param item The item to add.
     */
    public void addItem(Object item) {
        clearSelection();

        // The item goes into the list before its view is made, because placeLastItem places the
        // last element of getItems().
        items.add(item);

        addItemView(item);
    }

    public void clearItems() {
        while (!items.isEmpty()) {
            removeItemAt(0);
        }
    }

    private void forgetItemView(Object item) {
        TextView itemView = itemViews.get(item);
        // The map entry is dropped only after removeItemView, which looks the view up by item.
        if (itemView != null) {
            removeItemView(item);
            itemViews.remove(item);
        }
    }

    private void detachFromParent(View itemView) {
        if (itemView != null) {
            ViewParent parent = itemView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(itemView);
            }
        }
    }

    public void removeItemAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list. removeItem then removes
        // the first equal element, which may sit before index.
        Object itemToRemove = items.get(index);
        if (itemToRemove != null) {
            removeItem(itemToRemove);
        }
    }

    private LinearLayout createRow(boolean containsBubbles) {
        LinearLayout row = new LinearLayout(context);
        // Rows are 32dp tall; only the first row, created with true, gets a 9dp top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpConverter.dpToPx(32));
        if (containsBubbles) {
            layoutParams.setMargins(0, DpConverter.dpToPx(9), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        row.setLayoutParams(layoutParams);
        row.setGravity(Gravity.CENTER);
        row.setOnClickListener(v -> focusInput(true));
        return row;
    }

    public void rebuildRows() {
        // Start and end views are reused in the new first row, so they must leave their old parent
        // first; addView rejects a view that already has one.
        detachFromParent(startView);
        detachFromParent(endView);

        removeAllViews();

        rowContainer = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DpConverter.dpToPx(5), 0, DpConverter.dpToPx(5));
        rowContainer.setGravity(Gravity.CENTER);
        rowContainer.setLayoutParams(layoutParams);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        addView(rowContainer);

        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Full display width less 40dp, not this view's own width. For example, a 1080px display
        // at density 3 gives 1080 - 120 = 960.
        maxRowWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - DpConverter.dpToPx(40);

        // create the first row and put the start view (if any) and end view into it
        LinearLayout firstRow = createRow(true);
        if (startView != null) {
            firstRow.addView(startView);
            // Unspecified specs yield the natural width. The width is cached, so later size
            // changes of the start view go unseen until the next rebuild.
            startView.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            startViewWidth = startView.getMeasuredWidth();
        }
        if (endView != null) {
            firstRow.addView(endView);
            endView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            endViewWidth = endView.getMeasuredWidth();
        }
        rowContainer.addView(firstRow);

        // place the existing items again, in order, into the new rows
        List<Object> placedItems = new ArrayList<>(items);
        items.clear();
        for (Object item : placedItems) {
            items.add(item);
            detachFromParent(itemViews.get(item));
            placeLastItem();
        }

        updateHeight();
        notifyLayoutChanged();
    }

    private void notifyLayoutChanged() {
        if (layoutChangedListener != null) {
            layoutChangedListener.onLayoutChanged();
        }
    }

    private void updateHeight() {
        // Unspecified specs yield the full content height, which is then clamped to 50..150dp.
        // Heights in between leave the layout params as they are.
        this.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int totalHeight = this.getMeasuredHeight();
        if (totalHeight < DpConverter.dpToPx(50)) {
            this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DpConverter.dpToPx(50)));
        } else if (totalHeight > DpConverter.dpToPx(150)) {
            this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DpConverter.dpToPx(150)));
        }
    }

    private TextView createItemView(Object item) {
        TextView view = (TextView) layoutInflater.inflate(R.layout.view_add_contact_bubble, null);
        view.setText(buildLabel(item, selectedItem == item));
        view.setOnClickListener(v -> {
            // A first tap selects the item. A tap on the already selected item goes to the remove
            // listener; without a listener, the tap is only reported with the item's text.
            if (selectedItem == item) {
                if (removeItemClickedListener != null) {
                    // clicking on a selected item will remove it
                    removeItemClickedListener.onItemRemove(item);
                } else {
                    String itemDescription = itemToStringConverter != null ? itemToStringConverter.convert(item) : item.toString();
                    timber.log.Timber.w("Item '" + itemDescription + "' was clicked, but no removeItemClickedListener was set.");
                }
            } else {
                selectItem(item);
            }
        });

        // try to determine the view's width
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Natural width in pixels, read back by placeLastItem and measuredWidthOf; the tag must
        // stay an Integer.
        view.setTag(view.getMeasuredWidth());

        return view;
    }

    public void focusInput(boolean showKeyboard) {
        endView.requestFocus();

        if (showKeyboard) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(endView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private SpannableString buildLabel(Object item, boolean selected) {
        // The converter runs on every label build. Without a converter, toString is used, which
        // throws for a null item.
        String itemDescription = itemToStringConverter != null ? itemToStringConverter.convert(item) : item.toString();
        SpannableString description = new SpannableString(itemDescription);
        if (selected) {
            description.setSpan(new SpannableIconChip(context, itemDescription, bubbleSelectedViewResource), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            description.setSpan(new SpannableIconChip(context, itemDescription, bubbleViewResource), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return description;
    }
}
