/*
 * Binds the code, name and arrow fields of a country-selection row holder to views in the row
 * through ButterKnife, and clears them again on unbind. The binding holds the holder only until
 * unbind, so unbind may run at most once.
 */
package com.lorbelio.weshare.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class CountrySelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountrySelectionAdapter.ViewHolder target;

  public CountrySelectionAdapter$ViewHolder_ViewBinding(CountrySelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type, so no field is left null.
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.view_sign_up_activation_phone_country_code, "field 'codeTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.view_sign_up_activation_phone_country_name, "field 'nameTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.view_sign_up_activation_phone_country_arrow, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CountrySelectionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.codeTextView = null;
    target.nameTextView = null;
    target.arrowImageView = null;
  }
}
