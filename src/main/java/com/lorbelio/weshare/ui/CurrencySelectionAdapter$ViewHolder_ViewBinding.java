/*
 * Connects the code, name and arrow views of a currency row holder to the currency selector layout
 * by id through ButterKnife, and releases them on unbind. After unbinding, the binding keeps no
 * reference to the holder or its views.
 */
package com.lorbelio.weshare.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class CurrencySelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrencySelectionAdapter$ViewHolder target;

  public CurrencySelectionAdapter$ViewHolder_ViewBinding(
      CurrencySelectionAdapter$ViewHolder target, View source) {
    this.target = target;
    // Each lookup throws, rather than leaving the field null, when the id is absent or the view
    // has another type.
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.view_currency_selector_currency_code, "field 'codeTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.view_currency_selector_currency_name, "field 'nameTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.view_currency_selector_currency_arrow, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CurrencySelectionAdapter$ViewHolder target = this.target;
    // Unbind works only once: after the first call target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.codeTextView = null;
    target.nameTextView = null;
    target.arrowImageView = null;
  }
}
