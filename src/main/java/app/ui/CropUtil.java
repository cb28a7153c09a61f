/*
 * Resolves an image URI to a file and reads that file's EXIF orientation as a rotation plus a
 * mirror flag, so a caller can turn the pixels upright. getFromMediaUri feeds getExifRotation: a
 * null file from it simply yields no rotation. closeSilently closes a stream and ignores its
 * IOException.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * EXIF and file helpers for ImageResizer.
 */
public class CropUtil {

    /**
     * A file: URI gives its file; a content: URI gives the file its media row points to, or null.
     */
    public static File getFromMediaUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the DATA column, the row's file-system path, is requested; a provider
                // without that column may throw, and the catch below turns that into null.
                cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                // An empty cursor or a null path means the row has no file, and control falls
                // through to return null.
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0));
                }
            } catch (RuntimeException e) {
                Timber.e(e, "No file for " + uri);
            } finally {
                // The cursor is closed on every path, including the early return of the file.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * The EXIF orientation as (clockwise angle, horizontal scale): the image is rotated first and
     * then mirrored when the scale is -1. No file or no EXIF data gives (0, 1).
     */
    public static Pair<Integer, Integer> getExifRotation(File imageFile) {
        if (imageFile == null) {
            return new Pair<>(0, 1);
        }
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL and lands in the default case.
            int orientation = new ExifInterface(imageFile.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    return new Pair<>(0, -1);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return new Pair<>(180, 1);
                // Rotating 180 degrees and then mirroring left to right gives the same picture as
                // a vertical flip, hence (180, -1).
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    return new Pair<>(180, -1);
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    return new Pair<>(90, -1);
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return new Pair<>(90, 1);
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    return new Pair<>(270, -1);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return new Pair<>(270, 1);
                // Normal and undefined orientations, and any value outside the eight EXIF ones,
                // need no change.
                default:
                    return new Pair<>(0, 1);
            }
        } catch (IOException e) {
            // An unreadable file is treated like one without EXIF data.
            Timber.e(e, "Error getting Exif data");
            return new Pair<>(0, 1);
        }
    }

    /**
     * Null is ignored and an IOException from close is swallowed; any other exception still
     * propagates.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
