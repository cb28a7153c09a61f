/*
 * A Glide bitmap transformation that darkens an image. It draws the source unscaled at the
 * top-left of an outWidth by outHeight bitmap and fills that bitmap with an overlay color. It then
 * paints a radial gradient from an inner to an outer color over the whole area. The disk-cache key
 * is a fixed byte string, so every instance shares one cache key regardless of its colors.
 */
package com.lorbelio.weshare.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lorbelio.weshare.R;

import java.security.MessageDigest;

public class GroupImageTransform extends BitmapTransformation {
    private static final byte[] idBytes = "com.lorbelio.weshare.widget.imageview.GroupImageTransform".getBytes(Key.CHARSET);

    /**
     * The three colors are resolved once at construction from the context's resources.
     */
    private int overlayColor;
    private int gradientInnerColor;
    private int gradientOuterColor;

    public GroupImageTransform(Context context) {
        overlayColor = ContextCompat.getColor(context, R.color.customColorTransparentBlackLight);
        gradientInnerColor = ContextCompat.getColor(context, R.color.customColorTransparentBlackLight);
        gradientOuterColor = ContextCompat.getColor(context, R.color.customColorTransparentBlackDark);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Reuses a pooled ARGB_8888 bitmap of the target size when one is available, and allocates
        // one otherwise.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setDither(true);

        // The source is not scaled. Any output area it does not cover receives only the overlay
        // and the gradient.
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int overlayColorWithAlpha = overlayColor;
        canvas.drawColor(overlayColorWithAlpha);

        // The gradient is centered at half the width and 1/1.4 of the height, with a radius of 0.8
        // times the width. For 100x100 that gives a center of (50, 71.4) and a radius of 80. CLAMP
        // keeps the outer color beyond the radius.
        final RadialGradient gradient = new RadialGradient(
                outWidth * 1 / 2.0f,
                outHeight * 1 / 1.4f,
                0.8f * outWidth,
                gradientInnerColor,
                gradientOuterColor,
                Shader.TileMode.CLAMP
        );
        paint.setShader(gradient);

        Rect rect = new Rect(0, 0, outWidth, outHeight);
        canvas.drawRect(rect, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
