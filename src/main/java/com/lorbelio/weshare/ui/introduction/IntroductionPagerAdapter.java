/*
 * Pager adapter that builds a fresh page view for each position, adds it to the pager and records
 * it in creation order. When the number of recorded pages reaches the count, it tells the
 * listener, and the activity then fills each page through getItemView.
 */
package com.lorbelio.weshare.ui.introduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorbelio.weshare.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IntroductionPagerAdapter extends PagerAdapter {
    private final BaseActivity activity;
    private final PagesCreatedListener listener;

    private List<IntroductionItemView> items = new ArrayList<>();
    private final int pageCount;

    public IntroductionPagerAdapter(BaseActivity activity, PagesCreatedListener listener, int pageCount) {
        this.activity = activity;
        this.listener = listener;
        this.pageCount = pageCount;

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Indexes by creation order, which matches page position when pages are created from 0 upward.
     */
    public View getItemView(int position) {
        return items.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IntroductionItemView itemView = new IntroductionItemView(activity);
        container.addView(itemView);

        // Pages are never removed from items, so the size equals the count only once and the
        // listener fires a single time.
        items.add(itemView);
        // Notify once every page has been created
        if (items.size() == getCount()) {
            listener.onPagesCreated();
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view.
        return view == object;
    }

    public interface PagesCreatedListener {

        void onPagesCreated();
    }
}
