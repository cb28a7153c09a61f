/*
 * Loads images into views with Glide: user and member avatars, group header images, chat
 * thumbnails and full chat images, local files and URIs, and blocking bitmap loads for
 * notifications. Server images use URLs made from ServerUrls' base URL plus image/profile/,
 * image/group/<groupId>/ or image/chat/<groupId>/ and the image id. Every request attaches the
 * listener from createRequestListener, which logs results only when crash reporting is on. Missing
 * inputs mostly set a fallback instead of starting a request (no_avatar, the group placeholder, or
 * the chat view's error state), though loadImageUrl and loadFileImage simply return and leave the
 * view as it was.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.configuration.ServerUrls;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.push.PushNotifier;
import com.lorbelio.weshare.widget.imageview.ChatImageThumbnailView;
import com.lorbelio.weshare.widget.imageview.ChatImageThumbnailViewTarget;
import com.lorbelio.weshare.widget.imageview.ChatImageView;
import com.lorbelio.weshare.widget.imageview.ChatImageViewTarget;
import com.lorbelio.weshare.widget.imageview.GroupImageTransform;
import com.lorbelio.weshare.widget.imageview.NotificationMemberImageTransform;

import timber.log.Timber;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class ImageLoader {

    public static void loadUserAvatar(ImageView imageView, User user) {
        // A null user or an empty image id gives a null URL, which the loader turns into the
        // no-avatar drawable.
        String imageUrl = user != null && !TextUtils.isEmpty(user.getImageId()) ?
                ServerUrls.getBaseUrl() + "image/profile/" + user.getImageId() : null;
        loadProfileImageFallback(imageView, imageUrl);
    }

    /**
     * Load image from an URI
     */
    public static void loadUriImage(ImageView imageView, Uri uri) {
        if (uri != null) {
            // Decoded at 256x256 with both disk and memory caches off, so each call reads the URI
            // again instead of reusing a cached bitmap.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(uri)
                    .apply(new RequestOptions().override(256, 256).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .listener(createRequestListener())
                    .into(new BitmapImageViewTarget(imageView) {
                        // Wraps the decoded bitmap in a circular drawable so the avatar is drawn
                        // round; the other avatar loaders use the same target.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable icon = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                            icon.setCircular(true);
                            imageView.setImageDrawable(icon);
                        }
                    });
        } else {
            // No URI: the no-avatar drawable is set without a request.
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.no_avatar));
        }
    }

    /**
     * Load avatar image from a URI string
     */
    public static void loadAvatarFromUrl(ImageView imageView, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // The string is parsed into a Uri before loading. Unlike loadUriImage there is no size
            // override, and only the disk cache is turned off.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(Uri.parse(uri))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .listener(createRequestListener())
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable icon = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                            icon.setCircular(true);
                            imageView.setImageDrawable(icon);
                        }
                    });
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.no_avatar));
        }
    }


    /**
     * Load group image from url
     */
    public static void loadGroupImageUrl(ImageView imageView, String groupUrl) {

        // Only null skips the request; an empty string still reaches Glide. loadGroupImage passes
        // null whenever an id is missing.
        if (groupUrl == null) {
            imageView.setImageResource(R.drawable.shape_group_image_placeholder);
            return;
        }

        // The placeholder is fetched as a Drawable for the request options; the null path above
        // sets the same placeholder by resource id.
        Drawable placeholder = ContextCompat.getDrawable(imageView.getContext(), R.drawable.shape_group_image_placeholder);
        // Center-crops to 1024x512, then applies GroupImageTransform. The error drawable is
        // whatever the view shows at call time, so a failed load leaves the previous image in
        // place.
        Glide.with(imageView.getContext())
                .load(groupUrl)
                .apply(
                        new RequestOptions()
                                .override(1024, 512)
                                .transform(
                                        new Transformation[]{
                                                new CenterCrop(),
                                                new GroupImageTransform(imageView.getContext())
                                        })
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(placeholder)
                                .error(imageView.getDrawable())
                                .dontAnimate()
                )
                .listener(createRequestListener())
                .into(imageView);
    }

    /**
     * Load profile image from a url.
     */
    private static void loadProfileImage(ImageView imageView, String imageUrl) {

        // Loads at 256x256 with full disk caching and shows no_avatar while loading; these steps
        // match loadProfileImageFallback.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .apply(
                            new RequestOptions()
                                    .override(256, 256)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(ContextCompat.getDrawable(
                                            imageView.getContext(),
                                            R.drawable.no_avatar))
                    )
                    .listener(createRequestListener())
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable icon = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                            icon.setCircular(true);
                            imageView.setImageDrawable(icon);
                        }
                    });

        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.no_avatar));
        }
    }

    /**
     * Load profile image from a url.
     */
    private static void loadProfileImageFallback(ImageView imageView, String imageUrl) {

        // Same steps as loadProfileImage; loadUserAvatar goes through this method and
        // loadMemberAvatar through the other.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .apply(
                            new RequestOptions()
                                    .override(256, 256)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(ContextCompat.getDrawable(
                                            imageView.getContext(),
                                            R.drawable.no_avatar))
                    )
                    .listener(createRequestListener())
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable icon = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
                            icon.setCircular(true);
                            imageView.setImageDrawable(icon);
                        }
                    });

        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.no_avatar));
        }
    }

    /**
     * Load profile image.
     */
    public static void loadMemberAvatar(ImageView imageView, GroupMember member) {
        // Same URL rule as loadUserAvatar: a null member or empty image id gives null and so the
        // no-avatar drawable.
        String imageUrl = member != null && !TextUtils.isEmpty(member.getImageId()) ?
                ServerUrls.getBaseUrl() + "image/profile/" + member.getImageId() : null;
        loadProfileImage(imageView, imageUrl);
    }

    /**
     * Load group image from a URI.
     */
    public static void loadUriImageWithTransform(ImageView imageView, Uri uri) {
        // The URI is not checked for null here. Placeholder and error are both the drawable the
        // view shows now, so the old image stays until the new one cross-fades in, or stays for
        // good if the load fails; both caches are off, so each call decodes the URI again.
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(
                        new RequestOptions()
                                .override(1024, 512)
                                .transform(
                                        new Transformation[]{
                                                new CenterCrop(),
                                                new GroupImageTransform(imageView.getContext())
                                        })
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(imageView.getDrawable())
                                .placeholder(imageView.getDrawable())
                                .skipMemoryCache(true)
                )
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .listener(createRequestListener())
                .into(imageView);
    }

    private static void loadLocalChatThumbnail(final ChatImageThumbnailView imageView, String imageId) {
        // The local id is turned into a cached file URI through CameraImagePicker; a null id puts
        // the thumbnail view into its error state.
        if (imageId != null) {
            Glide.with(imageView.getContext())
                    .load(CameraImagePicker.getCachedImageUri(imageView.getContext(), imageId))
                    .apply(new RequestOptions().override(256, 256).dontAnimate())
                    .listener(createRequestListener())
                    .into(new ChatImageThumbnailViewTarget(imageView));
        } else {
            imageView.showError(null);
        }
    }

    /**
     * Load image
     */
    public static void loadImageUrl(ImageView imageView, String imageUrl) {
        // An empty URL leaves the view as it is, with no fallback drawable; disk caching is off
        // for this load.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .listener(createRequestListener())
                    .into(imageView);
        }
    }

    /**
     * Load group image.
     */
    public static void loadGroupImage(ImageView imageView, Group group) {

        // Both the group id and the image id must be non-empty to form a URL; otherwise null is
        // passed on and the placeholder is shown.
        String imageUrl = group != null
                && !TextUtils.isEmpty(group.getId())
                && !TextUtils.isEmpty(group.getImageId()) ?
                ServerUrls.getBaseUrl() + "image/group/" + group.getId() + "/" + group.getImageId() : null;
        loadGroupImageUrl(imageView, imageUrl);
    }

    /**
     * Load thumbnail
     */
    public static void loadChatThumbnail(ChatImageThumbnailView chatImageThumbnailView,
                                         ChatEntry chatEntry) {

        String imageUrl;
        // A server image id takes precedence over a local one. Example: an image with a null
        // server id but a set local id takes the second branch; no image, or neither id, clears
        // the view's drawable.
        if (chatEntry != null && chatEntry.getImage() != null && chatEntry.getImage().getImageId() != null) {
            imageUrl = ServerUrls.getBaseUrl() + "image/chat/" + chatEntry.getGroupId() + "/" + chatEntry.getImage().getImageId();
            loadChatImageUrl(chatImageThumbnailView, imageUrl);

        } else if (chatEntry != null && chatEntry.getImage() != null && chatEntry.getImage().getLocalImageId() != null) {
            String imageId = chatEntry.getImage().getLocalImageId();
            loadLocalChatThumbnail(chatImageThumbnailView, imageId);

        } else {
            chatImageThumbnailView.setImageDrawable(null);
        }
    }

    /**
     * Load group chat image.
     */
    private static void loadChatImageUrl(final ChatImageThumbnailView imageView, String imageUrl) {

        // Thumbnails load at 256x256 with full disk caching and cross-fade into the thumbnail
        // view's own target.
        if (imageUrl != null) {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(
                            new RequestOptions()
                                    .override(256, 256)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .listener(createRequestListener())
                    .into(new ChatImageThumbnailViewTarget(imageView));

        } else {
            imageView.showError(null);
        }
    }

    /**
     * Load chat image.
     */
    public static void loadChatImage(ChatImageView imageView, String groupId, String imageId) {

        // Both ids must be non-empty, otherwise the view shows its error state. The full chat
        // image is loaded with no size override.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(imageId)) {
            String imageUrl = ServerUrls.getBaseUrl() + "image/chat/" + groupId + "/" + imageId;
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .listener(createRequestListener())
                    .into(new ChatImageViewTarget(imageView));
        } else {
            imageView.showError(null);
        }
    }

    /**
     * Load image form a local file
     */
    public static void loadFileImage(ImageView imageView, String fileLocation) {
        // An empty path leaves the view untouched, as in loadImageUrl.
        if (!TextUtils.isEmpty(fileLocation)) {
            Glide.with(imageView.getContext())
                    .load(new File(fileLocation))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .listener(createRequestListener())
                    .into(imageView);
        }
    }

    /**
     * Returns null for a null or empty id, otherwise the same profile URL that loadUserAvatar
     * builds inline.
     */
    public static String profileImageUrl(String imageId) {
        String imageUrl = null;
        if (imageId != null && !imageId.isEmpty()) {
            imageUrl = ServerUrls.getBaseUrl() + "image/profile/" + imageId;
        }
        return imageUrl;
    }

    /**
     * Null unless both ids are non-empty; otherwise the same group URL that loadGroupImage builds.
     */
    public static String groupImageUrl(String groupId, String imageId) {
        String imageUrl = null;
        if (groupId != null && !groupId.isEmpty()
                && imageId != null && !imageId.isEmpty()) {
            imageUrl = ServerUrls.getBaseUrl() + "image/group/" + groupId + "/" + imageId;
        }
        return imageUrl;
    }

    public static void loadNotificationImage(final PushNotifier.BitmapCallback callback, String imageUrl, Context context)
            throws ExecutionException, InterruptedException {

        // Because get() waits for the result, this must be called off the main thread, where Glide
        // does not allow a blocking get. If the load fails, its exception is thrown to the caller
        // and the callback is not called.
        if (imageUrl != null) {
            // Blocks until the bitmap has been loaded
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(
                            new RequestOptions()
                                    .override(256, 256)
                                    .transform(new NotificationMemberImageTransform(context))
                    )
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();

            callback.onBitmapReady(bitmap);

        } else {
            // A null URL still calls back, with null, so the callback always runs unless get()
            // throws.
            callback.onBitmapReady(null);
        }
    }

    private static <R> ImageRequestListener<R> createRequestListener() {
        // Returns null when crash reporting is off; callers pass the result straight to
        // listener().
        if (AppConfiguration.isCrashReportingEnabled()) {
            return new ImageRequestListener<>();
        } else {
            return null;
        }
    }

    /**
     * Logs each failed load at error level with the exception, model and target, and each
     * successful load at debug level.
     */
    static private class ImageRequestListener<R> implements RequestListener<R> {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            Timber.e(e, "GLIDE: " + String.format(Locale.ROOT, "onException(%s, %s, %s, isFirstResource %s)", e, model, target, isFirstResource));
            // Returning false lets Glide carry on with its normal failure handling, such as
            // showing the error drawable on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            Timber.d("GLIDE: " + String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, isFirstResource %s)", resource, model, target, isFirstResource));
            // False here too, so Glide still hands the loaded resource to the target.
            return false;
        }
    }
}
