/*
 * Fills the Flickr search screen's grid and toolbar fields by view id after the base task binding
 * runs. A missing view, or one of the wrong type, throws at bind time.
 */
package com.lorbelio.weshare.ui.image;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;

public class ImageFlickrSearchActivity_ViewBinding extends BaseTaskActivity_ViewBinding {

    public ImageFlickrSearchActivity_ViewBinding(ImageFlickrSearchActivity target, View source) {
        super(target, source);

        // The grid uses the same view id as the picker screen's grid.
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_picker_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
    }
}
