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

/**
 * Image view holder for showing an image sent by the current user within the chat timeline.
 */
public class GroupChatEntryMeImageViewHolder extends GroupChatBaseEntryMeViewHolder {

  /**
   * Computed once when the class loads and shared by all holders, e.g. 32 dp is 64 px at density
   * 2.0.
   */
  private static final int THUMBNAIL_SIZE = DpConverter.dpToPx(32.0F);

  /**
   * The chat thumbnail image view.
   */
  protected ChatImageThumbnailView imageView;

  /**
   * Instantiates a new image view holder for the current user.
   *
   * @param itemView              the item view
   * @param clickListener         the click listener
   * @param retryClickListener   the retry click listener
   * @param longClickListener     the long click listener
   */
  public GroupChatEntryMeImageViewHolder(
      View itemView,
      OnItemClickListener clickListener,
      OnItemClickListener retryClickListener,
      OnItemLongClickListener longClickListener) {
    super(itemView, clickListener, retryClickListener, longClickListener);

    // The thumbnail itself is the click and long-click root.
    setRootView(imageView);
  }

  @Override
  public void bind(Map<String, GroupMember> userMemberMap, ChatEntry chatEntry, GroupMember otherMember, GroupMember myMember,
      boolean continuation, boolean fillSpace, boolean showTimestamp, Group group) {
    super.bind(userMemberMap, chatEntry, otherMember, myMember, continuation, fillSpace, showTimestamp, group);

    // Image entries must carry an image; a null here throws on getWidth.
    ChatImage chatImage = chatEntry.getImage();

    // Index 0 is the width and index 1 the height, sized from the image's aspect and
    // THUMBNAIL_SIZE.
    int[] dimensions = ImageResizer.calculateImageDimensions(chatImage.getWidth(), chatImage.getHeight(), THUMBNAIL_SIZE);
    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    params.width = dimensions[0];
    params.height = dimensions[1];
    // The params are set back on every bind, so a recycled holder takes the new size before the
    // thumbnail loads.
    imageView.setLayoutParams(params);

    ImageLoader.loadChatThumbnail(imageView, chatEntry);
  }
}
