package com.lorbelio.weshare.ui.image;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.b.c_2;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;

/**
 * Binds the result grid and the toolbar by ID. The base task binding runs first.
 */
public class ImageFlickrSearchActivity_ViewBinding extends BaseTaskActivity_ViewBinding {

    public ImageFlickrSearchActivity_ViewBinding(ImageFlickrSearchActivity target, View source) {
        super(target, source);

        target.imageRecyclerView = c_2.c(source, R.id.image_picker_recycler_view, "field 'imageRecyclerView'", RecyclerView.class);
        target.toolbar = c_2.c(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
    }
}
