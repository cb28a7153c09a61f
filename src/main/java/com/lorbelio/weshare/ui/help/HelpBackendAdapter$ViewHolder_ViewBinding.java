/*
 * Generated binding that fills a HelpBackendAdapter row holder's name text and arrow image from
 * the row view, and clears both again on unbind.
 */
package com.lorbelio.weshare.ui.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class HelpBackendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpBackendAdapter.ViewHolder target;

  public HelpBackendAdapter$ViewHolder_ViewBinding(HelpBackendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_help_backend_name, "field 'nameTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.row_help_backend_arrow, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelpBackendAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the holder no longer keeps the row views reachable.
    target.nameTextView = null;
    target.arrowImageView = null;
  }
}
