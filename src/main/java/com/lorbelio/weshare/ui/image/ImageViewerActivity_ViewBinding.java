/*
 * Fills the viewer's toolbar, sender name, sender avatar and chat image fields from the layout
 * after the superclass binding has run. Each lookup fails if its view is missing or of another
 * type.
 */
package com.lorbelio.weshare.ui.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.lorbelio.weshare.widget.imageview.ChatImageView;

public class ImageViewerActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    super(target, source);

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
    target.memberTextView = Utils.findRequiredViewAsType(source, R.id.image_viewer_member_name, "field 'memberTextView'", TextView.class);
    target.memberImageView = Utils.findRequiredViewAsType(source, R.id.image_viewer_member_image, "field 'memberImageView'", ImageView.class);
    target.chatImageView = Utils.findRequiredViewAsType(source, R.id.image_viewer_image, "field 'chatImageView'", ChatImageView.class);
  }
}
