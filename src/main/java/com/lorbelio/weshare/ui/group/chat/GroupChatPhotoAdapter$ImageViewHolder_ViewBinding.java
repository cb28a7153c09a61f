package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.lorbelio.weshare.R;

public class GroupChatPhotoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public GroupChatPhotoAdapter$ImageViewHolder_ViewBinding(GroupChatPhotoAdapter.ImageViewHolder target, View source) {
        // Adapter rows inflate view_group_chat_image_picker_photo, which must contain
        // view_image_picker_image.
        target.imageView = c_2.c(source, R.id.view_image_picker_image, "field 'imageView'", ImageView.class);
    }
}
