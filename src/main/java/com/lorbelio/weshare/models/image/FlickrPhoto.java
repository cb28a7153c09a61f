/*
 * Builds image URLs for one photo search hit from four ids by filling the photo address resource,
 * so only the size letter differs between the full image and the thumbnail.
 */
package com.lorbelio.weshare.models.image;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.WeShareApplication;

/**
 * A photo search result. The URLs follow the photo address setting R.string.flickr_photo_url, whose
 * Flickr form is https://farm{farm}.staticflickr.com/{server}/{id}_{secret}_{size}.jpg. The title
 * is not kept: nothing reads it.
 */
public class FlickrPhoto {

    private final String farm;
    private final String id;
    private final String secret;
    private final String server;

    public FlickrPhoto(String farm, String id, String secret, String server, String title) {
        this.farm = farm;
        this.id = id;
        this.secret = secret;
        this.server = server;
    }

    /** Size b: 1024 pixels on the longest side. */
    public String getImageUrl() {
        return getUrl("b");
    }

    /** Size q: a 150 pixel square. */
    public String getThumbnailImageUrl() {
        return getUrl("q");
    }

    private String getUrl(String size) {
        // The arguments follow the template's order (farm, server, id, secret, size); for example,
        // id 9, secret ab and size q end the path in 9_ab_q.jpg.
        return WeShareApplication.getInstance().getString(R.string.flickr_photo_url, farm, server, id, secret, size);
    }
}
