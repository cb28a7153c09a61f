/*
 * Binds the expenses fragment's load-more list and its empty-state text by id after the base
 * fragment binding runs. It throws if an id is missing or a view has another type. The list must
 * be a LoadMoreRecyclerView, because the fragment calls its setHasMore, setLoading and load-more
 * listener.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseFragment_ViewBinding;
import com.lorbelio.weshare.widget.recyclerview.LoadMoreRecyclerView;

public class GroupOverviewExpensesFragment_ViewBinding extends BaseFragment_ViewBinding {
  public GroupOverviewExpensesFragment_ViewBinding(GroupOverviewExpensesFragment target,
      View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_group_overview_expenses_recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
    target.noExpensesTextView = Utils.findRequiredViewAsType(source, R.id.fragment_group_overview_expenses_no_expenses_text, "field 'noExpensesTextView'", TextView.class);
  }
}
