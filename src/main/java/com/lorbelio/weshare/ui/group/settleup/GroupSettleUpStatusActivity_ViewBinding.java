/*
 * Looks up each view the settle-up status screen needs in the inflated source view and stores it
 * on the matching field of the activity. It then wires the payment button to the activity's click
 * handler. The base class constructor runs first, so the shared base bindings exist before these
 * are set. Each lookup is required: a missing id or a view of the wrong class makes the lookup
 * throw, so a layout change that drops or retypes one of these views fails when the screen binds
 * rather than later as a null field.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GroupSettleUpStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GroupSettleUpStatusActivity_ViewBinding(GroupSettleUpStatusActivity target, View source) {
        super(target, source);
        // The toolbar ids come from the shared base layout, while the collapsing toolbar, app bar
        // and content ids belong to this screen; both sets must be present in the layout the
        // activity inflates.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView returns an untyped View, so fields filled this way are typed View and
        // get no class check.
        target.toolbarView = Utils.findRequiredView(source, R.id.activity_base_toolbar_content, "field 'toolbarView'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.topContentWrapper = Utils.findRequiredView(source, R.id.activity_group_settle_up_status_top_content, "field 'topContentWrapper'");
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
        target.toolbarSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_subtitle, "field 'toolbarSubtitleTextView'", TextView.class);
        target.toolbarTitleImageView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_image, "field 'toolbarTitleImageView'", ImageView.class);
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_image, "field 'profileImageView'", ImageView.class);
        target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_balance, "field 'balanceTextView'", TextView.class);
        target.balanceTextTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_balance_text, "field 'balanceTextTextView'", TextView.class);
        target.balanceRecyclerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_balance_recycler_header_text, "field 'balanceRecyclerHeaderTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_balance_recycler, "field 'recyclerView'", RecyclerView.class);
        target.mobilePayPaymentBottomWrapperView = Utils.findRequiredView(source, R.id.activity_group_settle_up_status_mobile_pay_bottom, "field 'mobilePayPaymentBottomWrapperView'");
        target.paidContentWrapper = Utils.findRequiredView(source, R.id.activity_group_settle_up_status_paid_bottom, "field 'paidContentWrapper'");
        target.paidAmountTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_paid_amount, "field 'paidAmountTextView'", TextView.class);
        target.paidTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_settle_up_status_paid_text, "field 'paidTextView'", TextView.class);
        // The button is kept only as a local and the activity gets no field for it, only the click
        // callback; the description string names the handler, so a missing view reports which
        // method needed it.
        View mobilePayButton = Utils.findRequiredView(source, R.id.activity_group_settle_up_status_mobile_pay_button, "method 'onMobilePayPaymentButtonClicked'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap starts the payment once instead of twice.
        mobilePayButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is captured from the constructor parameter, so the listener keeps a
                // reference to the activity for as long as the button holds the listener.
                target.onMobilePayPaymentButtonClicked();
            }
        });
    }
}
