/*
 * A Glide bitmap transformation that crops the source to a centered square and draws that square
 * as a circle onto a pooled or newly created bitmap. The output is sized by the source's shorter
 * side, not by outWidth and outHeight.
 */
package com.lorbelio.weshare.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class NotificationMemberImageTransform extends BitmapTransformation {
    private static final byte[] idBytes = "com.lorbelio.weshare.widget.imageview.NotificationMemberImageTransform".getBytes(Key.CHARSET);

    /**
     * The context is not used.
     */
    public NotificationMemberImageTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Worked example: a 200x120 source gives a size of 120, an x offset of 40 and a y offset
        // of 0. The shader is therefore shifted left by 40 to take the middle 120 columns.
        final int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        final int x = (toTransform.getWidth() - size) / 2;
        final int y = (toTransform.getHeight() - size) / 2;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A square source needs no shift, so the matrix is set only when an offset is non-zero.
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The radius is half the side, so a 120 square gives a circle of radius 60 centered at
        // (60, 60) that touches all four edges.
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is a constant, so all instances share one disk-cache key.
        messageDigest.update(idBytes);
    }
}
