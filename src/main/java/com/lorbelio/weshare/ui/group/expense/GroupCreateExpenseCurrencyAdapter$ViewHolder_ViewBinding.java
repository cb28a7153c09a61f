/*
 * Fills a currency row holder's five view fields from its inflated row view, and clears them again
 * on unbind so a released holder stops referencing those views. The holder's constructor passes
 * itself and the row to ButterKnife.bind, which leads to this constructor.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupCreateExpenseCurrencyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupCreateExpenseCurrencyAdapter.ViewHolder target;

    /**
     * Throws as soon as one of the five ids is missing from source or has the wrong view class;
     * any fields assigned before that point stay set.
     */
    public GroupCreateExpenseCurrencyAdapter$ViewHolder_ViewBinding(GroupCreateExpenseCurrencyAdapter.ViewHolder target, View source) {
        this.target = target;
        target.codeTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_currency_currency_code, "field 'codeTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_currency_currency_name, "field 'nameTextView'", TextView.class);
        target.exchangeRateTimestampTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_currency_exchange_rate_timestamp, "field 'exchangeRateTimestampTextView'", TextView.class);
        target.exchangeRateTextView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_currency_exchange_rate, "field 'exchangeRateTextView'", TextView.class);
        target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.row_group_create_expense_currency_arrow, "field 'arrowImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupCreateExpenseCurrencyAdapter.ViewHolder target = this.target;
        // unbind may run only once; a second call throws because target was nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the fields, so afterwards it holds neither
        // the holder nor its views.
        this.target = null;
        target.codeTextView = null;
        target.nameTextView = null;
        target.exchangeRateTimestampTextView = null;
        target.exchangeRateTextView = null;
        target.arrowImageView = null;
    }
}
