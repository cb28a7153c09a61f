package com.lorbelio.weshare.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorbelio.weshare.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Fills StatusLayout's six view fields from ids in view_status_layout. Each string names its field
 * for error messages, and the target fields must not be private.
 */
public class StatusLayout_ViewBinding implements Unbinder {
  public StatusLayout_ViewBinding(StatusLayout target, View view) {
    target.statusWrapperView = butterknife.b.c_2.a(view, R.id.view_status_layout_status_wrapper, "field 'statusWrapperView'");
    target.statusImageView = butterknife.b.c_2.c(view, R.id.view_status_layout_status_image, "field 'statusImageView'", ImageView.class);
    target.statusTextView = butterknife.b.c_2.c(view, R.id.view_status_layout_status_text, "field 'statusTextView'", TextView.class);
    target.progressWrapperView = butterknife.b.c_2.a(view, R.id.view_status_layout_progress_wrapper, "field 'progressWrapperView'");
    target.progressBarView = butterknife.b.c_2.c(view, R.id.view_status_layout_progress_bar, "field 'progressBarView'", ProgressWheel.class);
    target.progressTextView = butterknife.b.c_2.c(view, R.id.view_status_layout_progress_text, "field 'progressTextView'", TextView.class);
  }
}
