/*
 * Backs the picker grid with a list of Image items. Entries whose path is "CAMERA" or "SEARCH"
 * stand for fixed action tiles, and all others stand for image files. getItemViewType reads that
 * path to choose one of three view types, and createViewHolder inflates one shared tile layout and
 * wraps it in the matching holder. onBindViewHolder binds data only for real images. The camera
 * and search holders style their icon once in the constructor, so rebinding leaves them unchanged.
 */
package com.lorbelio.weshare.ui.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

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

public class ImagePickerAdapter extends ArrayRecyclerAdapter<Image> {

    /**
     * These view types are returned by getItemViewType, and the picker activity compares against
     * them to dispatch clicks.
     */
    public static final int VIEW_TYPE_CAMERA = 100;
    public static final int VIEW_TYPE_IMAGE = 101;
    public static final int VIEW_TYPE_SEARCH = 102;

    public ImagePickerAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder<Image> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        // All three types share one layout and differ only in their holder; any unknown type falls
        // back to an image holder.
        View view = inflater.inflate(R.layout.view_image_picker_photo, parent, false);
        if (viewType == VIEW_TYPE_CAMERA) {
            return new CameraViewHolder(view, clickListener);
        } else if (viewType == VIEW_TYPE_SEARCH) {
            return new SearchViewHolder(view, clickListener);
        }
        return new ImageViewHolder(view, clickListener);
    }

    public void addCameraItem() {
        // Only this entry's path matters, and getItemViewType compares it ignoring case.
        addItem(new Image(0, "CAMERA", 0), 0);
    }

    public void addSearchItem() {
        addItem(new Image(0, "SEARCH", 0), 1);
    }

    @Override
    public int getItemViewType(int position) {
        Image image = getItem(position);
        // The comparison ignores case, so a path of "camera" also yields the camera tile.
        if (image.getPath().equalsIgnoreCase("CAMERA")) {
            return VIEW_TYPE_CAMERA;
        } else if (image.getPath().equalsIgnoreCase("SEARCH")) {
            return VIEW_TYPE_SEARCH;
        }
        return VIEW_TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<Image> holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_IMAGE) {
            holder.bind(getItem(position));
        } else {
            // The tile holders ignore what they are given, so null is passed to them.
            holder.bind(null);
        }
    }

    public static class CameraViewHolder extends ItemViewHolder<Image> {

        protected ImageView imageView;

        public CameraViewHolder(View itemView, OnItemClickListener itemClickListener) {
            // imageView is read straight after super, so it must already be bound when the base
            // constructor returns.
            super(itemView, itemClickListener);

            // Setup camera image
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.ic_camera_alt_white_30dp);
            imageView.setContentDescription(imageView.getContext().getString(R.string.image_picker_camera));
            imageView.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.colorPrimary));
        }

        @Override
        public void bind(Image object) {
            // DO NOTHING
        }
    }

    public static class ImageViewHolder extends ItemViewHolder<Image> {

        protected ImageView imageView;

        public ImageViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        @Override
        public void bind(Image object) {
            Context context = imageView.getContext();
            // The item's path is loaded as a local file and center-cropped. A tenth-size thumbnail
            // shows first, the white placeholder shows while loading, and the error icon shows if
            // the load fails. No disk cache is written.
            Glide.with(context).load(new File(object.getPath()))
                    .apply(new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.color.customColorWhite)
                            .error(R.drawable.ic_error_white_30dp)).thumbnail(0.1f)
                    .into(imageView);
        }
    }

    public static class SearchViewHolder extends ItemViewHolder<Image> {

        protected ImageView imageView;

        public SearchViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);

            // Setup search image
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.ic_image_search_flickr_white_30dp);
            imageView.setContentDescription(imageView.getContext().getString(R.string.image_picker_search));
            imageView.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.colorPrimary));
        }

        @Override
        public void bind(Image object) {
            // DO NOTHING
        }
    }
}
