/*
 * Binds the balances fragment's recycler view by id after the base fragment binding runs. It
 * throws if the id is missing or the view is not a RecyclerView.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseFragment_ViewBinding;

public class GroupOverviewBalancesFragment_ViewBinding extends BaseFragment_ViewBinding {
  public GroupOverviewBalancesFragment_ViewBinding(GroupOverviewBalancesFragment target,
      View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_group_overview_balances_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }
}
