/*
 * Binds the camera tile holder's image view by id when the holder is created, and clears that
 * field again when unbind is called.
 */
package com.lorbelio.weshare.ui.image;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class ImagePickerAdapter$CameraViewHolder_ViewBinding implements Unbinder {
    private ImagePickerAdapter.CameraViewHolder target;

    public ImagePickerAdapter$CameraViewHolder_ViewBinding(ImagePickerAdapter.CameraViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.view_image_picker_image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImagePickerAdapter.CameraViewHolder target = this.target;
        // Because the target is nulled on the first unbind, a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
