/*
 * Attaches the image picker holder's ImageView by id and can later detach it again.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupChatPhotoAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private GroupChatPhotoAdapter.ImageViewHolder target;

    public GroupChatPhotoAdapter$ImageViewHolder_ViewBinding(GroupChatPhotoAdapter.ImageViewHolder target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.view_image_picker_image, "field 'imageView'", ImageView.class);
    }

    /**
     * Clears both the stored holder and its image view. A second call finds no holder and throws,
     * so unbind runs at most once per binding.
     */
    @Override
    public void unbind() {
        GroupChatPhotoAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView = null;
    }
}
