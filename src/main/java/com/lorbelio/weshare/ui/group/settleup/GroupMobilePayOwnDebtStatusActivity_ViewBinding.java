/*
 * Wires each view field of the payment status activity to its view in the inflated layout, found
 * by resource id. The superclass constructor runs first, so the base activity's own fields are
 * bound before these. Each lookup is required: if a view is missing or has the wrong type, the
 * call throws, and the quoted field description in the message names the field.
 * ButterKnife.bind(this) in onCreate finds this class by its name and runs the constructor, so
 * every field is set before the activity uses it.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GroupMobilePayOwnDebtStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GroupMobilePayOwnDebtStatusActivity_ViewBinding(GroupMobilePayOwnDebtStatusActivity target, View source) {
        super(target, source);
        // The toolbar and its title, subtitle and image use ids from the shared base toolbar
        // layout. The other views use ids specific to this screen's layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        // This is typed as a plain View, so only its presence is checked and no cast is made.
        target.toolbarView = Utils.findRequiredView(source, R.id.activity_base_toolbar_content, "field 'toolbarView'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_mobile_pay_own_debt_status_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_mobile_pay_own_debt_status_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        // This is the header content that the app bar fade listener watches, together with the
        // toolbar content view.
        target.topContentWrapper = Utils.findRequiredView(source, R.id.activity_group_mobile_pay_own_debt_status_top_content, "field 'topContentWrapper'");
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
        target.toolbarSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_subtitle, "field 'toolbarSubtitleTextView'", TextView.class);
        target.toolbarTitleImageView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_image, "field 'toolbarTitleImageView'", ImageView.class);
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.activity_group_mobile_pay_own_debt_status_image, "field 'profileImageView'", ImageView.class);
        target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_mobile_pay_own_debt_status_balance, "field 'balanceTextView'", TextView.class);
        target.balanceTextTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_mobile_pay_own_debt_status_balance_text, "field 'balanceTextTextView'", TextView.class);
        target.balanceRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_mobile_pay_own_debt_status_balance_recycler_header_text, "field 'balanceRecyclerHeaderTextView'", TextView.class);
        // The list view must exist here, because onCreate sets its layout manager, animator and
        // adapter right after binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_group_mobile_pay_own_debt_status_balance_recycler, "field 'recyclerView'", RecyclerView.class);
    }
}
