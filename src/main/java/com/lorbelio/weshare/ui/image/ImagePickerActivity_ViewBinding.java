/*
 * Fills the picker screen's grid field by view id after the base task binding runs. A missing
 * view, or one that is not a RecyclerView, throws at bind time.
 */
package com.lorbelio.weshare.ui.image;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;

public class ImagePickerActivity_ViewBinding extends BaseTaskActivity_ViewBinding {

    public ImagePickerActivity_ViewBinding(ImagePickerActivity target, View source) {
        super(target, source);

        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_picker_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
    }
}
