/*
 * Finds the required image view of a photo row by its layout id and assigns it to the holder's
 * field, failing if it is missing or not an ImageView; unbinding does nothing.
 */
package com.lorbelio.weshare.ui.image;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class ImageSearchAdapter$FlickrImageViewHolder_ViewBinding implements Unbinder {
  public ImageSearchAdapter$FlickrImageViewHolder_ViewBinding(
      ImageSearchAdapter.FlickrImageViewHolder target,
      View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.view_image_picker_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
