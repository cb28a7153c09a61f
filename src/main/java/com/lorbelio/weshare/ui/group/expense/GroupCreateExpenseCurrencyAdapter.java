/*
 * Feeds a list of exchange currencies to a spinner, showing a compact closed view and a detailed
 * dropdown row built from the same row layout. Both view methods reuse a recycled row through a
 * ViewHolder kept in the row's tag. They differ only in the flag they pass to bind, which decides
 * which child views are shown and filled. The group stored by setGroup is handed to every bind so
 * the closed view can label the currency for that group. The list is replaced with setCurrencies,
 * extended at the front with addCurrency, and searched with findPosition.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.groups.Group;

import app.ui.GroupTitleBinder;

import rx.functions.Func1;

import java.util.List;

public class GroupCreateExpenseCurrencyAdapter extends ArrayAdapter<ExchangeCurrency> implements SpinnerAdapter {
    /**
     * Created from the constructor's context and used to inflate every row.
     */
    private LayoutInflater inflater;
    /**
     * Stays null until setGroup receives a non-null group; later null arguments keep the previous
     * group.
     */
    private Group group;

    protected class ViewHolder {
        protected ImageView arrowImageView;
        protected TextView codeTextView;
        protected TextView exchangeRateTextView;
        protected TextView exchangeRateTimestampTextView;
        protected TextView nameTextView;

        public ViewHolder(View view) {
            // Requires all five row views to be present in view, or binding throws.
            ButterKnife.bind(this, view);
        }

        public void bind(ExchangeCurrency item, Group group, boolean inDropdown) {
            // Dropdown rows hide the arrow and fill the code, name, rate date and rate. The closed
            // view shows only the group-labelled currency name next to the arrow.
            if (inDropdown) {
                this.arrowImageView.setVisibility(View.GONE);
                this.codeTextView.setText(item.getCurrencyCode());
                GroupTitleBinder.setExchangeCurrencyName(this.nameTextView, item);
                GroupTitleBinder.setExchangeRateDate(this.exchangeRateTimestampTextView, item);
                GroupTitleBinder.setNumber(this.exchangeRateTextView, item.getExchangeRate());
                return;
            }
            // The collapsed spinner view hides the detail views so only one text line and the
            // arrow remain.
            this.nameTextView.setVisibility(View.GONE);
            this.exchangeRateTimestampTextView.setVisibility(View.GONE);
            this.exchangeRateTextView.setVisibility(View.GONE);
            this.arrowImageView.setVisibility(View.VISIBLE);
            GroupTitleBinder.setGroupCurrencyName(this.codeTextView, group, item.getCurrencyCode());
        }
    }

    public GroupCreateExpenseCurrencyAdapter(Context context) {
        // The text view id handed to ArrayAdapter is not used for binding, because both getView
        // and getDropDownView are overridden and fill rows themselves.
        super(context, R.layout.row_group_create_expense_currency, android.R.id.text1);
        this.inflater = LayoutInflater.from(context);
    }

    public void setGroup(Group group) {
        if (group != null) {
            this.group = group;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored in the tag. Later reuse reads the holder back instead of looking the views up
        // again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_group_create_expense_currency, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // position must be within getCount(); the true flag selects the detailed dropdown form of
        // the row.
        vh.bind(getItem(position), this.group, true);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_group_create_expense_currency, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The false flag selects the collapsed form shown in the spinner itself.
        vh.bind(getItem(position), this.group, false);
        vh.nameTextView.setVisibility(View.GONE);
        vh.exchangeRateTextView.setVisibility(View.GONE);
        vh.arrowImageView.setVisibility(View.VISIBLE);
        return convertView;
    }

    public void setCurrencies(List<ExchangeCurrency> currencies) {
        // A null list leaves the current items in place, while an empty list clears the spinner.
        if (currencies != null) {
            clear();
            addAll(currencies);
        }
    }

    /**
     * Returns the index of the first item the predicate accepts, or -1 when none does. For items
     * EUR, USD, GBP and a predicate matching USD, index 0 fails and 1 is returned. The predicate
     * must not return null, because its result is unboxed.
     */
    public int findPosition(Func1<ExchangeCurrency, Boolean> predicate) {
        for (int i = 0; i < getCount(); i++) {
            if (predicate.call(getItem(i)).booleanValue()) {
                return i;
            }
        }
        return -1;
    }

    public void addCurrency(ExchangeCurrency item) {
        // A null item is ignored. A real item goes in at index 0, so every position findPosition
        // found earlier moves up by one.
        if (item != null) {
            insert(item, 0);
        }
    }
}
