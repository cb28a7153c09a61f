/*
 * Fills the StatusLayout's six protected view fields from child views looked up by id in the given
 * root, and clears them again on unbind; StatusLayout gets this through its ButterKnife.bind call.
 */
package com.lorbelio.weshare.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class StatusLayout_ViewBinding implements Unbinder {
  private StatusLayout target;

  public StatusLayout_ViewBinding(StatusLayout target, View view) {
    this.target = target;
    // Each required lookup throws if the id is missing or, for the typed ones, if the view has
    // another type; the string names the field in that message.
    target.statusWrapperView = Utils.findRequiredView(view, R.id.view_status_layout_status_wrapper, "field 'statusWrapperView'");
    target.statusImageView = Utils.findRequiredViewAsType(view, R.id.view_status_layout_status_image, "field 'statusImageView'", ImageView.class);
    target.statusTextView = Utils.findRequiredViewAsType(view, R.id.view_status_layout_status_text, "field 'statusTextView'", TextView.class);
    target.progressWrapperView = Utils.findRequiredView(view, R.id.view_status_layout_progress_wrapper, "field 'progressWrapperView'");
    target.progressBarView = Utils.findRequiredViewAsType(view, R.id.view_status_layout_progress_bar, "field 'progressBarView'", ProgressWheel.class);
    target.progressTextView = Utils.findRequiredViewAsType(view, R.id.view_status_layout_progress_text, "field 'progressTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusLayout target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.statusWrapperView = null;
    target.statusImageView = null;
    target.statusTextView = null;
    target.progressWrapperView = null;
    target.progressBarView = null;
    target.progressTextView = null;
  }
}
