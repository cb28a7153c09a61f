/*
 * Looks up the payments fragment's recycler view and its empty-list message by resource id. It
 * throws if either view is missing or has the wrong type.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseFragment_ViewBinding;
import com.lorbelio.weshare.widget.recyclerview.LoadMoreRecyclerView;

public class GroupOverviewPaymentsFragment_ViewBinding extends BaseFragment_ViewBinding {

  public GroupOverviewPaymentsFragment_ViewBinding(GroupOverviewPaymentsFragment target,
      View source) {
    // The base fragment's bindings run first, before these two fields are set.
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_group_overview_payments_recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);

    target.noPaymentsTextView = Utils.findRequiredViewAsType(source, R.id.fragment_group_overview_payments_no_payments_text, "field 'noPaymentsTextView'", TextView.class);
  }
}
