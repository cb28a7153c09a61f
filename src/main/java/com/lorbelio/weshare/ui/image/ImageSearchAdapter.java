/*
 * Shows photo thumbnails in a recycler list. Each row inflates the photo layout, and its holder
 * loads the photo's thumbnail address into the row image with Glide. Item clicks reach the
 * holder's base class through the click listener passed at creation; only that click listener is
 * passed on to the holder, not the long-click one.
 */
package com.lorbelio.weshare.ui.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.image.FlickrPhoto;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

public class ImageSearchAdapter extends ArrayRecyclerAdapter<FlickrPhoto> {

    public ImageSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder<FlickrPhoto> createViewHolder(ViewGroup parent,
                                                        int viewType,
                                                        OnItemClickListener portraitClickListener,
                                                        OnItemLongClickListener portraitLongClickListener) {

        // Inflating with attachToRoot false lets the recycler view attach the row itself, while
        // the parent still supplies the layout params.
        View view = inflater.inflate(R.layout.view_image_picker_photo, parent, false);
        return new FlickrImageViewHolder(view, portraitClickListener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<FlickrPhoto> holder, int position) {
        FlickrPhoto flickrPhoto = getItem(position);
        holder.bind(flickrPhoto);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes whenever the list shifts.
        return position;
    }

    public static class FlickrImageViewHolder extends ItemViewHolder<FlickrPhoto> {
        protected ImageView imageView;

        public FlickrImageViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
        }

        @Override
        public void bind(FlickrPhoto flickrPhoto) {
            // Glide first loads the same image at a tenth of its size, shows plain white until
            // loading finishes and an error icon if it fails, crops to fill the view and skips
            // disk caching.
            Glide.with(imageView.getContext())
                    .load(flickrPhoto.getThumbnailImageUrl())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.color.customColorWhite)
                            .error(R.drawable.ic_error_white_30dp))
                    .thumbnail(.1f)
                    .into(imageView);
        }
    }
}
