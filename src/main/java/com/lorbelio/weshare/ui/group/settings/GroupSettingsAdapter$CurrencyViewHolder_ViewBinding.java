/*
 * Finds the currency value TextView in a currency row and stores it in the holder's currencyText;
 * the holder's constructor and the adapter's onBindViewHolder then write the currency into it.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupSettingsAdapter$CurrencyViewHolder_ViewBinding implements Unbinder {
  public GroupSettingsAdapter$CurrencyViewHolder_ViewBinding(GroupSettingsAdapter.CurrencyViewHolder target,
      View source) {

    target.currencyText = Utils.findRequiredViewAsType(source, R.id.group_settings_currency_value, "field 'currencyText'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
