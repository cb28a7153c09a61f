/*
 * Binds the expense-details screen's toolbar, collapsing app bar, list and header views from the
 * inflated layout into the activity's fields. Every view is looked up with ButterKnife's required
 * helpers, which throw naming the quoted field when an ID is missing or has the wrong type. No
 * click listeners are set here; the activity wires its own menu and list.
 */
package com.lorbelio.weshare.ui.group.expense;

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

public class GroupExpenseDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GroupExpenseDetailsActivity_ViewBinding(GroupExpenseDetailsActivity target, View source) {
        // The base binding runs first, so the base activity's fields are set before the screen's
        // own.
        super(target, source);
        // The toolbar image, content and title are read by the activity's app bar fade handling
        // and by updateExpenseViews, so all must exist in this layout.
        target.toolbarImageView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_image, "field 'toolbarImageView'", ImageView.class);
        target.toolbarView = Utils.findRequiredView(source, R.id.activity_base_toolbar_content, "field 'toolbarView'");
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.group_expense_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.group_expense_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_expense_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The top wrapper and the creditor image wrapper are handed to the fade listener and the
        // shared transition naming in setupAppBarBehavior, which onCreate calls right after
        // binding.
        target.topContentWrapper = Utils.findRequiredView(source, R.id.group_expense_wrapper, "field 'topContentWrapper'");
        target.creditorProfileImageWrapperView = Utils.findRequiredView(source, R.id.group_expense_details_creditor_profile_image_wrapper, "field 'creditorProfileImageWrapperView'");
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.group_expense_name, "field 'nameTextView'", TextView.class);
        target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.group_expense_phonenumber, "field 'phoneNumberTextView'", TextView.class);
        // These two amount views are the ones struck through when an expense is deleted.
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.tv_group_expense_amount, "field 'amountTextView'", TextView.class);
        target.amountGroupCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.group_expense_amount_group_currency, "field 'amountGroupCurrencyTextView'", TextView.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.group_expense_message, "field 'messageTextView'", TextView.class);
        target.stateTextView = Utils.findRequiredViewAsType(source, R.id.group_expense_state, "field 'stateTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.group_expense_date, "field 'dateTextView'", TextView.class);
    }
}
