/*
 * Shows an image posted by another member as a thumbnail. bind runs the shared
 * GroupChatBaseEntryOtherViewHolder binding, sizes the thumbnail view from the entry's ChatImage
 * dimensions, and then asks ImageLoader to load the thumbnail into it.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.view.ViewGroup;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatImage;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.imageview.ChatImageThumbnailView;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.DpConverter;
import app.ui.ImageLoader;
import app.ui.ImageResizer;

import java.util.Map;

public class GroupChatEntryOtherImageViewHolder extends GroupChatBaseEntryOtherViewHolder {

    protected ChatImageThumbnailView imageView;

    /**
     * Computed once, when the class loads, by converting 72 dp to pixels with DpConverter. It is
     * the size bound passed to ImageResizer for every row.
     */
    private static final int THUMBNAIL_SIZE = DpConverter.dpToPx(72.0F);

    public GroupChatEntryOtherImageViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemClickListener onAvatarClickListener, OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onAvatarClickListener, onItemLongClickListener);

        setRootView(imageView);
    }

    @Override
    public void bind(Map<String, GroupMember> potentiallyUpdatedChatMembers, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember, boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
        super.bind(potentiallyUpdatedChatMembers, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

        // Size the thumbnail from the image's dimensions before loading it
        ChatImage image = chatEntry.getImage();
        // getImage() must be non-null here, or this line throws. The returned array holds the
        // width at index 0 and the height at index 1.
        int[] dimensions = ImageResizer.calculateImageDimensions(image.getWidth(), image.getHeight(), THUMBNAIL_SIZE);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = dimensions[0];
        params.height = dimensions[1];
        // Setting the params back on the view makes it lay out at the new size, so a reused row
        // does not keep the previous image's size.
        imageView.setLayoutParams(params);

        ImageLoader.loadChatThumbnail(imageView, chatEntry);
    }
}
