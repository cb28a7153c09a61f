/*
 * Binds the overview screen's views from the inflated source onto the activity's fields, after the
 * base class has bound its own. Each lookup is required and throws if the id is missing or the
 * view has another class, so the layout must keep all eight ids. No click handlers are wired here;
 * row taps go through the adapter's listener instead.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GroupSettleUpStatusOverviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GroupSettleUpStatusOverviewActivity_ViewBinding(GroupSettleUpStatusOverviewActivity target, View source) {
        super(target, source);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up as a plain View, with no class check.
        target.toolbarView = Utils.findRequiredView(source, R.id.activity_base_toolbar_content, "field 'toolbarView'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_overview_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_overview_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.topContentWrapper = Utils.findRequiredView(source, R.id.activity_group_settle_up_status_overview_top_content, "field 'topContentWrapper'");
        // The subtitle comes from the shared base toolbar layout; the activity writes the
        // settlement status into it.
        target.toolbarsubtitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_subtitle, "field 'toolbarsubtitleTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_overview_status_text, "field 'statusTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_overview_recycler, "field 'recyclerView'", RecyclerView.class);
    }
}
