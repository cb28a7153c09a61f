/*
 * Fills the expense screen's view fields from the inflated layout, after the base binding has
 * filled the fields it handles. Each lookup is by resource id through ButterKnife's required
 * lookup, which fails with a message naming the field if the id is absent or the view has a
 * different type. ButterKnife.bind in onCreate builds it, so every field is set before the toolbar
 * and list setup uses them.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.lorbelio.weshare.widget.recyclerview.LoadMoreRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GroupMemberExpensesActivity_ViewBinding extends BaseActivity_ViewBinding {

    public GroupMemberExpensesActivity_ViewBinding(
            GroupMemberExpensesActivity activity,
            View view) {
        // The base class binding runs first and handles the views the base activity declares.
        super(activity, view);
        activity.toolbarTitleTextView = Utils.findRequiredViewAsType(view, R.id.activity_base_toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
        activity.toolbarImageView = Utils.findRequiredViewAsType(view, R.id.activity_base_toolbar_image, "field 'toolbarImageView'", ImageView.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        // Views used only for visibility, fading or transitions are fetched as plain View with no
        // type cast.
        activity.toolbarView = Utils.findRequiredView(view, R.id.activity_base_toolbar_content, "field 'toolbarView'");
        activity.memberInfoView = Utils.findRequiredView(view, R.id.group_member_expenses_info_wrapper, "field 'memberInfoView'");
        activity.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.activity_base_content, "field 'coordinatorLayout'", CoordinatorLayout.class);
        activity.collapsingToolbarLayout = Utils.findRequiredViewAsType(view, R.id.group_member_expenses_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        activity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.group_member_expenses_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.group_member_expenses_recycler_view, "field 'recyclerView'", LoadMoreRecyclerView.class);
        activity.profileImageWrapperView = Utils.findRequiredView(view, R.id.group_member_expenses_profile_image_wrapper, "field 'profileImageWrapperView'");
        activity.nameTextView = Utils.findRequiredViewAsType(view, R.id.group_member_expenses_name, "field 'nameTextView'", TextView.class);
        activity.phoneNumberTextView = Utils.findRequiredViewAsType(view, R.id.group_member_expenses_phonenumber, "field 'phoneNumberTextView'", TextView.class);
        activity.totalTextView = Utils.findRequiredViewAsType(view, R.id.group_member_expenses_total, "field 'totalTextView'", TextView.class);
    }
}
