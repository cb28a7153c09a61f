/*
 * Looks up the eight views of the group overview layout by id and stores them in the activity's
 * protected fields, after the base binding has set its own fields. Each lookup uses
 * findRequiredViewAsType, which throws when the id is missing or the view has another type. The
 * layout set in onCreate must therefore contain every id below.
 */
package com.lorbelio.weshare.ui.group;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class GroupOverviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  public GroupOverviewActivity_ViewBinding(GroupOverviewActivity target, View source) {
    // The base class binds first, so its fields are set before any of the fields below.
    super(target, source);

    // The toolbar and its title are found under the activity_base_toolbar ids, so the overview
    // layout must include views with exactly those ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.statusHeaderTotalAmountTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_overview_status_header_total_amount, "field 'statusHeaderTotalAmountTextView'", TextView.class);
    target.statusHeaderTotalTextTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_overview_status_header_total_text, "field 'statusHeaderTotalTextTextView'", TextView.class);
    target.statusHeaderMyBalanceAmountTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_overview_status_my_balance_amount, "field 'statusHeaderMyBalanceAmountTextView'", TextView.class);
    target.statusHeaderMyBalanceTextTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_overview_status_my_balance_text, "field 'statusHeaderMyBalanceTextTextView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_overview_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_group_overview_viewpager, "field 'viewPager'", ViewPager.class);
  }
}
