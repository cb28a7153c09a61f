/*
 * Binds GroupSettleUpActivity's view fields and click handlers to the views of its inflated
 * layout. The constructor is reached through ButterKnife.bind. It looks up each view by id, casts
 * it to the field's type, and attaches debounced click listeners that call onPayButtonClicked and
 * onMoreButtonClicked on the target. Every lookup is required, so a layout that lacks one of these
 * ids fails here instead of leaving a null field.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;

public class GroupSettleUpActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GroupSettleUpActivity_ViewBinding(GroupSettleUpActivity target, View source) {
        super(target, source);

        // findRequiredView throws when the id is absent from the layout, and the quoted text names
        // the field or method in that error message.
        target.root = Utils.findRequiredView(source, R.id.activity_base_content, "field 'root'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        target.payButtonHelpTextView = Utils.findRequiredViewAsType(source, R.id.group_settle_up_pay_button_help_text, "field 'payButtonHelpTextView'", TextView.class);

        View view;
        // The pay button view is looked up once and serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.group_settle_up_pay_button, "field 'payButton' and method 'onPayButtonClicked'");
        target.payButton = Utils.castView(view, R.id.group_settle_up_pay_button, "field 'payButton'", Button.class);
        // DebouncingOnClickListener ignores taps that arrive while an earlier one is still
        // pending, so a quick double tap calls onPayButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPayButtonClicked();
            }
        });

        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.group_settle_up_name, "field 'nameTextView'", TextView.class);
        target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.group_settle_up_header_balance, "field 'balanceTextView'", TextView.class);
        target.balanceTextTextView = Utils.findRequiredViewAsType(source, R.id.group_settle_up_header_balance_text, "field 'balanceTextTextView'", TextView.class);
        target.groupImageView = Utils.findRequiredViewAsType(source, R.id.group_settle_up_image, "field 'groupImageView'", ImageView.class);

        // The more button has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.group_settle_up_more_button, "method 'onMoreButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMoreButtonClicked();
            }
        });
    }
}
