/*
 * Lists local images for the chat image picker and keeps at most one of them selected. A click
 * listener set in the constructor toggles selectedImage, tells the optional
 * OnImageSelectedListener, and rebinds every row. onBindViewHolder then scales each row according
 * to isSelected and loads its file with Glide. Selection is matched by image id, not by position
 * or object.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.image.Image;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import java.io.File;

/**
 * Adapter for the photos shown
 * in the group chat image picker
 */
public class GroupChatPhotoAdapter extends ArrayRecyclerAdapter<Image> {

    private Image selectedImage;
    private OnImageSelectedListener listener;

    public GroupChatPhotoAdapter(Context context) {
        super(context);

        // Clicking the selected image clears the selection, and clicking any other image replaces
        // it. For example, with image 3 selected, clicking 3 leaves nothing selected, while
        // clicking 5 selects 5.
        setOnItemClickListener((view, position) -> {
            Image clickedImage = getItem(position);

            if (selectedImage != null && selectedImage.getId() == clickedImage.getId()) {
                selectedImage = null;
                view.setSelected(false);
            } else {
                selectedImage = clickedImage;
                view.setSelected(true);
            }

            // After a deselect the listener receives null, so it has to handle null.
            if (listener != null) {
                listener.onImageSelected(selectedImage);
            }

            // Rebinding all rows is what shrinks the new selection and scales the previously
            // selected row back, since this handler never touches the old row directly.
            notifyDataSetChanged();
        });
    }

    @Override
    public ItemViewHolder<Image> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        View itemView = inflater.inflate(R.layout.view_group_chat_image_picker_photo, parent, false);
        return new ImageViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<Image> holder, int position) {
        Image image = getItem(position);
        ImageViewHolder imageHolder = (ImageViewHolder)holder;
        // Runs on every bind, so unselected rows also run the scale-back animation, which clears
        // any stale selected state on recycled rows.
        imageHolder.animateSelection(isSelected(image));

        holder.bind(image);
    }

    public Image getSelectedImage() {
        return selectedImage;
    }

    public boolean isSelected(Image image) {
        return image != null && selectedImage != null && selectedImage.getId() == image.getId();
    }

    /**
     * Does not call the OnImageSelectedListener, so callers that need the listener told must do it
     * themselves.
     */
    public void clearSelection() {
        selectedImage = null;
        notifyDataSetChanged();
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnImageSelectedListener {
        void onImageSelected(Image selectedImage);
    }

    /**
     * ViewHolder for all photo items of the GroupChatPhotoAdapter
     */
    public static class ImageViewHolder extends ItemViewHolder<Image> {

        /**
         * Filled from view_image_picker_image by GroupChatPhotoAdapter$ImageViewHolder_ViewBinding
         * and cleared by its unbind.
         */
        protected ImageView imageView;

        // Animators
        ObjectAnimator selectAnimator;
        ObjectAnimator deselectAnimator;

        public ImageViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }

        /**
         * Loads the image from its local path with no disk caching. A tenth-size thumbnail shows
         * first, with the white placeholder until something arrives. A file that cannot be loaded
         * shows the error drawable instead.
         */
        @Override
        public void bind(Image item) {
            // Instantiate Glide
            Glide.with(imageView.getContext())
                    // Load image (the local image path is passed)
                    .load(new File(item.getPath()))
                    // Apply various options
                    .apply(new RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.color.customColorWhite)
                            // Add error drawable if image can not be loaded
                            .error(R.drawable.ic_error_white_30dp))
                    .thumbnail(0.1f)
                    // Apply on the image view
                    .into(imageView);
        }

        /**
         * Cancels any running animation first, so a quick select followed by a deselect does not
         * fight over the scale. Selected rows shrink to 0.95 over 200 ms with a stronger overshoot
         * (tension 2.0). Other rows return to 1.0 with the default overshoot.
         */
        public void animateSelection(boolean selected) {
            if (selectAnimator != null) {
                selectAnimator.cancel();
            }

            if (deselectAnimator != null) {
                deselectAnimator.cancel();
            }

            itemView.setSelected(selected);

            if (selected) {
                PropertyValuesHolder pvX = PropertyValuesHolder.ofFloat("scaleX", 0.95f);
                PropertyValuesHolder pvY = PropertyValuesHolder.ofFloat("scaleY", 0.95f);
                selectAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView, pvX, pvY);
                selectAnimator.setDuration(200);
                selectAnimator.setInterpolator(new OvershootInterpolator(2.0f));
                selectAnimator.start();
            } else {
                PropertyValuesHolder pvX = PropertyValuesHolder.ofFloat("scaleX", 1f);
                PropertyValuesHolder pvY = PropertyValuesHolder.ofFloat("scaleY", 1f);
                deselectAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView, pvX, pvY);
                deselectAnimator.setDuration(200);
                deselectAnimator.setInterpolator(new OvershootInterpolator());
                deselectAnimator.start();
            }
        }
    }
}
