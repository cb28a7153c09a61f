/*
 * Binds row_chat_image to GroupChatEntryOtherImageViewHolder's imageView after the superclass
 * binding constructor runs.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;

import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.widget.imageview.ChatImageThumbnailView;

public class GroupChatEntryOtherImageViewHolder_ViewBinding extends GroupChatBaseEntryOtherViewHolder_ViewBinding {

    public GroupChatEntryOtherImageViewHolder_ViewBinding(GroupChatEntryOtherImageViewHolder target, View source) {
        super(target, source);

        // Throws if the view is missing or is not a ChatImageThumbnailView, which bind relies on
        // for its layout params and loading.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.row_chat_image, "field 'imageView'", ChatImageThumbnailView.class);
    }
}
