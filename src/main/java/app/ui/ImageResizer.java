/*
 * Prepares images for display and upload. It decodes a file at reduced size, applies EXIF rotation
 * and flip, and saves the result as JPEG in the cache; it sizes chat image views against the
 * screen; and it downloads a URL to a cache file. The loading and downloading methods run inside
 * Result.fromCallable and turn IOExceptions into failed Results instead of throwing.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import async.Result;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageResizer {

    /**
     * Filled on first use and kept for the rest of the process, so later display changes are not
     * picked up.
     */
    private static Point screenSize; // Cached screen size

    public static Point getScreenSize() {
        if (screenSize == null) {
            WindowManager wm = (WindowManager) WeShareApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            screenSize = new Point();
            Display display = wm.getDefaultDisplay();
            display.getSize(screenSize);
        }
        return screenSize;
    }

    /**
     * newFileName is a bare name saved under CameraImagePicker.getImageCacheDirectory.
     * ResizedImage carries that name and the decoded size, and getCachedImageUri finds the file
     * again by the same name.
     */
    public static Result<ResizedImage> loadAndResizeBitmap(final String filePath, final String newFileName, final int maxDim) {
        return Result.fromCallable(() -> {
            try {
                Bitmap bmp = ImageResizer.decodeSampledBitmap(filePath, maxDim);
                if (bmp == null) {
                    return Result.failure(new IOException("Unable to decode image: " + filePath));
                }
                ImageResizer.saveBitmapToFile(bmp, newFileName);
                return Result.success( new ResizedImage(newFileName, bmp.getWidth(), bmp.getHeight()));
            }
            catch (IOException e) {
                return Result.failure(e);
            }
        });
    }



    /**
     * Reads the file twice: a bounds-only pass gets the size without pixels, then a sampled decode
     * reads a freshly opened stream, since the first pass consumed the first one. An outWidth or
     * outHeight of -1 means the format could not be read, and null is returned.
     */
    private static Bitmap decodeSampledBitmap(String filePath, int maxDim) throws IOException {

        //Load resized bitmap
        Context context = WeShareApplication.getInstance();

        Uri imageUri = Uri.fromFile(new File(filePath));
        InputStream inputStream = context.getContentResolver().openInputStream(imageUri);

        // Calculate rotation parameters required
        Pair<Integer, Integer> orientation;
        orientation = CropUtil.getExifRotation(CropUtil.getFromMediaUri(context, context.getContentResolver(), imageUri));

        int angle = orientation.first;
        int horizontalFlip = orientation.second;

        //Decode image size only
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        BitmapFactory.decodeStream(inputStream, null, opt);

        if (inputStream != null) {
            inputStream.close();
        }

        if (opt.outWidth == -1 || opt.outHeight == -1) {
            return null;
        }

        int originalSize = opt.outHeight > opt.outWidth ? opt.outHeight : opt.outWidth;
        // Both operands are int, so the quotient is truncated: for a 4000×3000 image and maxDim
        // 1024, 4000 / 1024 gives ratio 3.0, sample size 2 and a 2000×1500 decode. An image at or
        // below maxDim keeps ratio 1.0.
        double ratio = ( originalSize > maxDim ) ? originalSize / maxDim : 1.0;

        //Decode with inSampleSize
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize(ratio);
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        inputStream = WeShareApplication.getInstance().getContentResolver().openInputStream(imageUri);
        Bitmap bm = BitmapFactory.decodeStream(inputStream, null, options);
        Timber.d("loadAndResizeBitmapFromSource width: " + bm.getWidth());
        Timber.d("loadAndResizeBitmapFromSource height: " + bm.getHeight());

        // Perform rotation if required
        if (angle != 0 || horizontalFlip != 1) {
            Matrix matrix = new Matrix();

            if (angle != 0) {
                matrix.preRotate(angle);
            }

            if (horizontalFlip != 1) {
                matrix.postScale(horizontalFlip, 1); // Horizontal flip
            }

            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }

        if (inputStream!= null ) {
            inputStream.close();
        }

        return bm;
    }

    /**
     * Writes JPEG at quality 100, overwriting any file of that name, and recycles the bitmap on
     * every path, so callers must not draw it afterwards.
     */
    private static void saveBitmapToFile(Bitmap bitmap, String newFileName) throws FileNotFoundException {
        File fileDirectory = CameraImagePicker.getImageCacheDirectory(WeShareApplication.getInstance());
        File file = new File(fileDirectory, newFileName);

        // Write the bitmap to the file
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        catch (IOException e) {
            throw e;
        }
        finally {
            CropUtil.closeSilently(fos);

            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }



    /**
     * Keeps the largest power of two not above ratio: 5.7 floors to 5 and gives 4, and anything
     * below 1 gives 1.
     */
    private static int calculateSampleSize (double ratio){

        int wholeRatio = (int) Math.floor(ratio);
        int size = Integer.highestOneBit(wholeRatio); // 0, 1, 2, 4, 8..
        return size == 0
                ? 1 //Don't allow 0
                : size;
    }

    /**
     * Returns {width, height} in pixels. A portrait image takes its height from a dimension
     * resource and is capped at half the screen height. Landscape and square images take the
     * landscape height and are capped at screen width minus rightMargin, with the other side
     * recomputed from the aspect ratio. For example, 1600×900 at a 400 px height gives width 711;
     * with a 1080 px screen and a 400 px margin the cap is 680, giving 680×382.
     */
    public static int[] calculateImageDimensions(int width, int height, int rightMargin) {
        int[] imageDimensions = new int[2];

        if (height > 0 && width > 0) {
            float aspectRatio = (float)width / height;
            Point screenSize = getScreenSize();

            if (height > width) {
                imageDimensions[1] = WeShareApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.row_chat_image_portrait_height);
                imageDimensions[0] = (int) (imageDimensions[1] * aspectRatio);
                if (imageDimensions[1] > screenSize.y / 2) {
                    // If picture is taller than half the display height, we better scale it down
                    imageDimensions[1] = screenSize.y / 2;
                    imageDimensions[0] = (int) (imageDimensions[1] * aspectRatio);
                }
            } else {
                imageDimensions[1] = WeShareApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.row_chat_image_landscape_height);
                imageDimensions[0] = (int) (imageDimensions[1] * aspectRatio);
                if (imageDimensions[0] > screenSize.x - rightMargin) {
                    // If picture is this close to the width of the display, we better scale it down
                    imageDimensions[0] = screenSize.x - rightMargin;
                    imageDimensions[1] = (int) (imageDimensions[0] / aspectRatio);
                }
            }
        } else {
            // Use a default size when height or width are unknown/zero
            imageDimensions[0] = WeShareApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.row_chat_image_dummy_size);
            imageDimensions[1] = WeShareApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.row_chat_image_dummy_size);
        }

        return imageDimensions;
    }

    /**
     * Streams the body into a uniquely named temp file in the cache directory. It returns the full
     * path with a 0×0 size, unlike loadAndResizeBitmap, which returns a bare name and real
     * dimensions. An unsuccessful HTTP status becomes a failed Result.
     */
    public static Result<ResizedImage> downloadImageToCache(String imageUrl) {

        return Result.fromCallable(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url(imageUrl);
                Request request = builder.build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    throw new IOException();
                }

                final int BUFFER_SIZE = 1024;
                InputStream inputStream = response.body().byteStream();
                File file = File.createTempFile("flicker", ".jpg", WeShareApplication.getInstance().getCacheDir());
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[BUFFER_SIZE];
                int bytesRead = 0;
                // Copies in 1024-byte chunks until read reports end of stream.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, bytesRead);
                }
                output.close();

                return Result.success(new ResizedImage(file.getPath(), 0, 0));
            }
            catch (IOException e) {
                return Result.failure(e);
            }
        });
    }
}
